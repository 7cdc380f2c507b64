/*
 * Bound to one WeightInputPresenter, and only the after-edit callback does anything. Being
 * package-private, it can be created only inside this view package.
 */
package com.zj.ui.resultpage.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the BMI as the weight is typed.
 */
class WeightTextWatcher implements TextWatcher {

    private final WeightInputPresenter presenter;

    WeightTextWatcher(WeightInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called on every edit, including one that empties the field.
        presenter.recalculateBmi();
    }
}
