package com.zj.ui.resultpage.frag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zj.ui.resultpage.util.UnitConverter;

class WeightTouchListener implements View.OnTouchListener {

    private final BaseResultFragment fragment;

    WeightTouchListener(BaseResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On each press, the unit suffix is removed so only the number can be changed; a zero
        // weight becomes an empty field. Moves and the lift are left to the field, so the cursor
        // goes where the user puts it.
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        fragment.weightInput.requestFocus();
        // The weight is read before setText replaces the suffixed text.
        double weight = fragment.readWeightFromInput();
        if (weight == 0) {
            fragment.weightInput.setText("");
        } else {
            fragment.weightInput.setText(
                    UnitConverter.formatDecimal(2,
                            UnitConverter.normalizeWeight(weight, fragment.unitIndex)));
        }
        InputMethodManager imm = (InputMethodManager) fragment.activity.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragment.weightInput, 0);
        // 放过此事件，供外界监听
        return false;
    }
}
