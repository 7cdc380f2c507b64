/*
 * On touch, this focuses the height field and replaces its text with the raw number from
 * getHeightCm, dropping any label.
 */
package com.zj.ui.resultpage.dialog;

import android.view.MotionEvent;
import android.view.View;

class HeightTouchListener implements View.OnTouchListener {
    final InputWeightHeightDialog dialog;

    HeightTouchListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent evt) {
        dialog.heightCmInput.requestFocus();

        double height = dialog.getHeightCm();
        // A zero height clears the field; otherwise String.valueOf writes the double, so 170 shows
        // as "170.0".
        if (height == 0) {
            dialog.heightCmInput.setText("");
        } else {
            dialog.heightCmInput.setText(String.valueOf(height));
        }
        // Moves the cursor to the end; returning false lets the field handle the touch too.
        dialog.heightCmInput.setSelection(dialog.heightCmInput.getText().toString().length());

        return false;
    }
}
