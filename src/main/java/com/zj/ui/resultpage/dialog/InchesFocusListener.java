/*
 * When the inches field loses focus, recomputes the height from both fields and rewrites only the
 * inches field with its label, rounded to one decimal.
 */
package com.zj.ui.resultpage.dialog;

import android.view.View;

import com.zj.ui.resultpage.ResString;
import com.zj.ui.resultpage.util.UnitConverter;

class InchesFocusListener implements View.OnFocusChangeListener {

    final InputWeightHeightDialog dialog;

    InchesFocusListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            double heightInCm = dialog.getHeightCm();
            double normalizedHeight = UnitConverter.normalizeHeight(heightInCm, dialog.heightUnit);
            // Example: typing 6.94 with "5 ft" becomes "6.9 in".
            double inches = UnitConverter.getInches(normalizedHeight);
            dialog.inchesInput.setText(inches + " " + dialog.getString(ResString.rp_in));
        }
    }
}
