/*
 * Logs a tap on the calories hint to AnalyticsTracker, then opens the weight and height dialog,
 * where the missing weight can be entered.
 */
package com.zj.ui.resultpage.frag;

import android.view.View;

import com.zj.ui.resultpage.util.AnalyticsTracker;

class CaloriesHintClickListener implements View.OnClickListener {

    private final BaseResultFragment fragment;

    CaloriesHintClickListener(BaseResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.sendEvent(fragment.activity, fragment.getScreenName(), "点击获取卡路里", "");
        fragment.showWeightDialog();
    }
}
