/*
 * Handles taps on the hint that asks for a height: logs an analytics event, then opens the weight
 * and height dialog to collect one.
 */
package com.zj.ui.resultpage.view;

import android.view.View;

import com.zj.ui.resultpage.util.AnalyticsTracker;

class HeightHintClickListener implements View.OnClickListener {
    final WeightInputPresenter presenter;

    HeightHintClickListener(WeightInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.sendEvent(presenter.activity,  presenter.getPageName(),
                "点击输入身高", "");
        presenter.showInputDialog();
    }
}
