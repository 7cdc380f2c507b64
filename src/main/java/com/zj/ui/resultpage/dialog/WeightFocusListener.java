/*
 * When the weight field loses focus, this rewrites it as the normalized weight to two decimals,
 * followed by the label for the current weight unit.
 */
package com.zj.ui.resultpage.dialog;

import android.view.View;

import com.zj.ui.resultpage.util.UnitConverter;

class WeightFocusListener implements View.OnFocusChangeListener {
    final InputWeightHeightDialog dialog;

    WeightFocusListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // The value from getWeightLb goes through normalizeWeight with the dialog's weightUnit
            // before formatting.
            double weight = UnitConverter.normalizeWeight(dialog.getWeightLb(), dialog.weightUnit);
            dialog.weightInput.setText(UnitConverter.formatDecimal(2, weight) + " " + dialog.getUnitLabel(dialog.weightUnit));
        }
    }
}
