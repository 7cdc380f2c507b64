package com.zj.ui.resultpage.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zj.ui.resultpage.util.UnitConverter;

class WeightTouchListener implements View.OnTouchListener {
    final WeightInputPresenter presenter;

    WeightTouchListener(WeightInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // On each press, swaps the field to a bare number for editing: zero becomes empty so the
        // user does not have to delete it. Moves and the lift are left to the field, so the cursor
        // goes where the user puts it.
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        presenter.weightEdit.requestFocus();
        double weight = presenter.readWeight();
        if (weight == 0) {
            presenter.weightEdit.setText("");
        } else {
            presenter.weightEdit.setText(UnitConverter.formatDecimal(
                    2, UnitConverter.normalizeWeight(weight, presenter.unitMode)));
        }
        InputMethodManager imm = (InputMethodManager) presenter.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE); // 得到InputMethodManager的实例
        imm.showSoftInput(presenter.weightEdit, 0);
        // Returning false lets the EditText still handle the touch itself, such as cursor
        // placement.
        return false;
    }
}
