/*
 * Handles taps on the BMI edit control: logs an analytics event under the presenter's page name,
 * then opens the weight and height dialog.
 */
package com.zj.ui.resultpage.view;

import android.view.View;

import com.zj.ui.resultpage.util.AnalyticsTracker;

class BmiEditClickListener implements View.OnClickListener {
    final WeightInputPresenter presenter;

    BmiEditClickListener(WeightInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.sendEvent(presenter.activity,  presenter.getPageName(),
                "点击BMI EDIT", "");
        presenter.showInputDialog();
    }
}
