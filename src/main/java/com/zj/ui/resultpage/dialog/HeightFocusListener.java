/*
 * When the height field loses focus, this replaces its text with the normalized height to one
 * decimal place, followed by the cm label.
 */
package com.zj.ui.resultpage.dialog;

import android.view.View;

import com.zj.ui.resultpage.ResString;
import com.zj.ui.resultpage.util.UnitConverter;

class HeightFocusListener implements View.OnFocusChangeListener {
    final InputWeightHeightDialog dialog;

    HeightFocusListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // The value from getHeightCm goes through normalizeHeight with the dialog's heightUnit
            // before formatting.
            double height = UnitConverter.normalizeHeight(dialog.getHeightCm(), dialog.heightUnit);
            dialog.heightCmInput.setText(UnitConverter.formatDecimal(1, height) + " " + dialog.getString(ResString.rp_cm));
        }
    }
}
