/*
 * When the feet field loses focus, this rewrites it as the whole-feet count of the dialog's height
 * followed by the ft label; gaining focus changes nothing.
 */
package com.zj.ui.resultpage.dialog;

import android.view.View;

import com.zj.ui.resultpage.ResString;
import com.zj.ui.resultpage.util.UnitConverter;

class FeetFocusListener implements View.OnFocusChangeListener {
    final InputWeightHeightDialog dialog;

    FeetFocusListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // The value from getHeightCm goes through normalizeHeight with the dialog's heightUnit
            // before getFeet reduces it to an int.
            double height = UnitConverter.normalizeHeight(dialog.getHeightCm(), dialog.heightUnit);
            int feet = UnitConverter.getFeet(height);
            dialog.feetInput.setText(String.valueOf(feet) + " " + dialog.getString(ResString.rp_ft));
        }
    }
}
