/*
 * Switches the weight field to kilograms (unitIndex 1): the weight is parsed in the old unit, then
 * rewritten in kg with two decimals and its label, and the unit buttons are restyled.
 */
package com.zj.ui.resultpage.frag;

import android.view.View;

import com.zj.ui.resultpage.util.AnalyticsTracker;
import com.zj.ui.resultpage.util.UnitConverter;

class KgUnitClickListener implements View.OnClickListener {

    private final BaseResultFragment fragment;

    KgUnitClickListener(BaseResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.unitIndex != 1) {
            // Must run before unitIndex changes, since readWeightFromInput converts the text using
            // the current unit.
            double weight = fragment.readWeightFromInput();
            fragment.unitIndex = 1;

            fragment.onUnitChanged(fragment.unitIndex);

            fragment.weightInput
                    .setText(UnitConverter.formatDecimal(2,
                            UnitConverter.normalizeWeight(weight, fragment.unitIndex)) + " " +
                            fragment.getUnitLabel(fragment.unitIndex));
            fragment.updateUnitButtons();
        }
        // Logged on every tap, even when kg was already selected.
        AnalyticsTracker.sendEvent(fragment.activity, fragment.getScreenName(), "体重单位切换",
                "KG");
    }
}
