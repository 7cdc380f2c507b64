/*
 * Reformats the weight field when it loses focus, showing the typed value in the current unit with
 * two decimals and the unit label; text that cannot be parsed is read as 0 first.
 */
package com.zj.ui.resultpage.view;

import android.view.View;

import com.zj.ui.resultpage.util.UnitConverter;

class WeightFocusListener implements View.OnFocusChangeListener {
    final WeightInputPresenter presenter;

    WeightFocusListener(WeightInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            double displayWeight = UnitConverter.normalizeWeight(presenter.readWeight(), presenter.unitMode);
            presenter.weightEdit.setText(UnitConverter.formatDecimal(2, displayWeight) + ' ' + presenter.unitLabel(presenter.unitMode));
        }
    }
}
