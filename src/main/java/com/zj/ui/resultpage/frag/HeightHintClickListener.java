/*
 * Logs a tap on the height hint to AnalyticsTracker and opens the weight and height dialog, where
 * the missing height that keeps the BMI hidden can be entered.
 */
package com.zj.ui.resultpage.frag;

import android.view.View;

import com.zj.ui.resultpage.util.AnalyticsTracker;

class HeightHintClickListener implements View.OnClickListener {

    private final BaseResultFragment fragment;

    HeightHintClickListener(BaseResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.sendEvent(fragment.activity, fragment.getScreenName(), "点击输入身高", "");
        fragment.showWeightDialog();
    }
}
