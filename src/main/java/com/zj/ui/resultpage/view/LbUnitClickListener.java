/*
 * Switches the weight display to pounds when another unit is selected, converting the value
 * already shown, and sends the analytics event on every tap, including taps on the unit already
 * selected.
 */
package com.zj.ui.resultpage.view;

import android.view.View;

import com.zj.ui.resultpage.util.AnalyticsTracker;
import com.zj.ui.resultpage.util.UnitConverter;

class LbUnitClickListener implements View.OnClickListener {
    final WeightInputPresenter presenter;

    LbUnitClickListener(WeightInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // 0 为磅
        if (presenter.unitMode != 0) {
            // Read before unitMode changes, since readWeight converts the text from the unit it
            // was typed in.
            double currentWeight = presenter.readWeight();
            presenter.unitMode = 0;
            presenter.onUnitChanged(presenter.unitMode);
            double normalizedWeight = UnitConverter.normalizeWeight(currentWeight, presenter.unitMode);
            // The field is rewritten in the new unit with two decimals and its label.
            presenter.weightEdit.setText(UnitConverter.formatDecimal(2, normalizedWeight) + ' ' + presenter.unitLabel(presenter.unitMode));
            // Highlights the pound button, closes the keyboard and clears focus from the field.
            presenter.resetUnitHighlight();
        }
        AnalyticsTracker.sendEvent(presenter.activity,  presenter.getPageName(),
                "体重单位切换", "LB");
    }
}
