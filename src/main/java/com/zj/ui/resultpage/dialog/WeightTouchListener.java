/*
 * On each press on the weight field, focuses it and rewrites its labelled text as a bare
 * two-decimal number, or empties it when the value is 0. It then opens the keyboard. Moves and the
 * lift are left to the field, so the cursor goes where the user puts it.
 */
package com.zj.ui.resultpage.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zj.ui.resultpage.util.UnitConverter;

class WeightTouchListener implements View.OnTouchListener{

    final InputWeightHeightDialog dialog;

    WeightTouchListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        dialog.weightInput.requestFocus();
        // Example with code 1: "68.04 kg" round-trips to "68.04".
        double weight = dialog.getWeightLb();
        if (weight == 0) {
            dialog.weightInput.setText("");
        } else {
            double normalized = UnitConverter.normalizeWeight(weight, dialog.weightUnit);
            dialog.weightInput.setText(UnitConverter.formatDecimal(2, normalized));
        }

        ((InputMethodManager) dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(dialog.weightInput, 0);
        // Returns false so the EditText still handles the touch itself.
        return false;
    }
}
