/*
 * Holds one fragment for its whole life and acts only after each edit is done; the before and
 * during callbacks do nothing.
 */
package com.zj.ui.resultpage.frag;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the BMI and the calories as the weight is typed.
 */
class WeightTextWatcher implements TextWatcher {

    private final BaseResultFragment fragment;

    WeightTextWatcher(BaseResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs on every edit, including one that empties the field, so both recalculations
        // also run when there is no text.
        fragment.recalculateBmi();
        fragment.updateCalories();
    }
}
