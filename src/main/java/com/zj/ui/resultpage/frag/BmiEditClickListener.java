/*
 * Logs a BMI edit tap to AnalyticsTracker under the fragment's screen name, then opens the
 * fragment's weight and height dialog.
 */
package com.zj.ui.resultpage.frag;

import android.view.View;

import com.zj.ui.resultpage.util.AnalyticsTracker;

class BmiEditClickListener implements View.OnClickListener {

    private final BaseResultFragment fragment;

    BmiEditClickListener(BaseResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.sendEvent(fragment.activity, fragment.getScreenName(), "点击BMI EDIT", "");
        fragment.showWeightDialog();
    }
}
