/*
 * When the male option is clicked, this logs an analytics event, sets the profile dialog's gender
 * code to 1 and refreshes the gender highlights.
 */
package com.zj.ui.resultpage.dialog;

import android.view.View;

import com.zj.ui.resultpage.util.AnalyticsTracker;

class MaleClickListener implements View.OnClickListener {
    final ProfileDialog dialog;

    MaleClickListener(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.sendEvent(this.dialog.activity, "性别出生年月输入对话框", "点击性别", "MALE");

        // ProfileSaveListener later passes this code to the callback.
        this.dialog.gender = 1;
        this.dialog.updateGenderHighlights();
    }
}
