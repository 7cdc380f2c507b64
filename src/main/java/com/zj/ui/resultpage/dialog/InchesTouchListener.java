/*
 * On touch, this focuses the inches field and strips its in label so the number can be edited; a
 * zero value leaves the field blank.
 */
package com.zj.ui.resultpage.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.zj.ui.resultpage.ResString;

class InchesTouchListener implements View.OnTouchListener {
    final InputWeightHeightDialog dialog;

    InchesTouchListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent evt) {
        dialog.inchesInput.requestFocus();

        if (dialog.inchesInput.getText() != null) {
            String str = dialog.inchesInput.getText().toString();
            str = str.trim().replace(dialog.getString(ResString.rp_in), "");
            str = str.trim();
            // Empty text and a lone dot are not parsed; other text that cannot be parsed throws
            // and is left unchanged.
            if (!str.equals("") && !str.equals(".")) {
                try {
                    // The text is parsed as a double, so "7 in" is written back as "7.0" and "0.0"
                    // becomes empty.
                    Double inches = Double.parseDouble(str);
                    if (inches == 0) {
                        dialog.inchesInput.setText("");
                    } else {
                        dialog.inchesInput.setText(String.valueOf(inches));
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }

            // Moves the cursor to the end; returning false leaves the touch unconsumed.
            dialog.inchesInput.setSelection(dialog.inchesInput.getText().toString().length());
        }
        return false;
    }
}
