/*
 * When the weight field loses focus, its text is parsed and rewritten in the current unit with two
 * decimals and the unit label, restoring the suffix that WeightTouchListener strips.
 */
package com.zj.ui.resultpage.frag;

import android.view.View;

import com.zj.ui.resultpage.util.UnitConverter;

class WeightFocusListener implements View.OnFocusChangeListener {
    private final BaseResultFragment fragment;

    WeightFocusListener(BaseResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.weightInput
                    .setText(UnitConverter.formatDecimal(2,
                            UnitConverter.normalizeWeight(fragment.readWeightFromInput(),
                                    fragment.unitIndex)) + " " + fragment
                            .getUnitLabel(fragment.unitIndex));
        }
    }

}
