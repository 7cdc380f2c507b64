/*
 * On touch, this focuses the feet field and strips its ft label so the bare number can be edited;
 * a zero value leaves the field blank.
 */
package com.zj.ui.resultpage.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.zj.ui.resultpage.ResString;

class FeetTouchListener implements View.OnTouchListener {
    final InputWeightHeightDialog dialog;

    FeetTouchListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent evt) {
        dialog.feetInput.requestFocus();

        if (dialog.feetInput.getText() != null) {
            String str = dialog.feetInput.getText().toString();
            // Removes the label text and surrounding spaces, so "5 ft" becomes "5".
            str = str.trim().replace(dialog.getString(ResString.rp_ft), "");
            str = str.trim();

            // Empty text and a lone dot are not parsed; any other non-integer such as "5.5" throws
            // here and the text is left as it was.
            if (!str.equals("") && !str.equals(".")) {
                try {
                    Integer feet = Integer.parseInt(str);

                    if (feet == 0) {
                        dialog.feetInput.setText("");
                    } else {
                        dialog.feetInput.setText(String.valueOf(feet));
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }

            // Moves the cursor to the end of whatever text remains.
            dialog.feetInput.setSelection(dialog.feetInput.getText().toString().length());
        }
        // Returning false leaves the touch unconsumed, so the field's own touch handling still
        // runs.
        return false;
    }
}
