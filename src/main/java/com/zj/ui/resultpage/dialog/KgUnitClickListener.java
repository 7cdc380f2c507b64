/*
 * Switches the weight unit to kilograms (code 1) when it is not already set, converts the entered
 * weight, notifies the callback and refreshes the unit highlights; the analytics event is sent on
 * every click.
 */
package com.zj.ui.resultpage.dialog;

import android.view.View;

import com.zj.ui.resultpage.util.AnalyticsTracker;
import com.zj.ui.resultpage.util.UnitConverter;

class KgUnitClickListener implements View.OnClickListener {
    final InputWeightHeightDialog dialog;

    KgUnitClickListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // unit 1 is kilograms
        if (dialog.weightUnit != 1) {
            // The weight is read while weightUnit still holds the old code; the unit changes
            // before normalizeWeight, which then gets the new code.
            double weight = dialog.getWeightLb();
            dialog.weightUnit = 1;
            dialog.callback.onUnitChanged(dialog.weightUnit);
            weight = UnitConverter.normalizeWeight(weight, dialog.weightUnit);
            // The weight is shown to two decimals with the label for the new unit.
            dialog.weightInput.setText(UnitConverter.formatDecimal(2, weight) + " " + dialog.getUnitLabel(dialog.weightUnit));

            dialog.updateUnitHighlights();
        }

        AnalyticsTracker.sendEvent(dialog.activity, "身高体重输入对话框", "切换体重单位","KG");
    }
}
