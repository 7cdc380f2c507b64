/*
 * Each tap flips the fragment's bmiShown flag, hides or shows the BMI panel to match, and logs
 * which way it went.
 */
package com.zj.ui.resultpage.frag;

import android.view.View;

import com.zj.ui.resultpage.util.AnalyticsTracker;
import com.zj.ui.resultpage.util.PrefsStore;

class BmiToggleClickListener implements View.OnClickListener {

    private final BaseResultFragment fragment;

    BmiToggleClickListener(BaseResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.bmiShown) {
            fragment.bmiShown = false;
            fragment.hideBmiPanel();
            AnalyticsTracker.sendEvent(fragment.activity, fragment.getScreenName(), "点击BMI标题", "隐藏BMI");
        } else {
            fragment.bmiShown = true;
            fragment.showBmiPanel();
            AnalyticsTracker.sendEvent(fragment.activity, fragment.getScreenName(), "点击BMI标题", "显示BMI");
        }
        // Saved after either branch so the stored preference matches the panel; initWeightInput
        // reads it back through PrefsStore.isShowBmi.
        PrefsStore.setShowBmi(fragment.activity, fragment.bmiShown);
    }
}
