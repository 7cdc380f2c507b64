/*
 * Toggles the BMI panel on taps on its title: flips the presenter's expanded flag, shows or hides
 * the panel to match, logs which way it went and stores the new flag.
 */
package com.zj.ui.resultpage.view;

import android.view.View;

import com.zj.ui.resultpage.util.AnalyticsTracker;
import com.zj.ui.resultpage.util.PrefsStore;

class BmiTitleClickListener implements View.OnClickListener {
    final WeightInputPresenter presenter;

    BmiTitleClickListener(WeightInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.bmiExpanded) {
            presenter.bmiExpanded = false;
            presenter.hideBmiPanel();
            AnalyticsTracker.sendEvent(presenter.activity,  presenter.getPageName(),
                    "点击BMI标题", "隐藏BMI");
        } else {
            presenter.bmiExpanded = true;
            presenter.showBmiPanel();
            AnalyticsTracker.sendEvent(presenter.activity,  presenter.getPageName(),
                    "点击BMI标题", "显示BMI");
        }
        // Stored after either branch so the next setupViews restores the same panel state.
        PrefsStore.setShowBmi(presenter.activity, presenter.bmiExpanded);
    }
}
