/*
 * Handles the profile dialog's cancel button: it logs an analytics event, calls onCancel if a
 * callback is set, then dismisses the dialog.
 */
package com.zj.ui.resultpage.dialog;

import android.content.DialogInterface;

import com.zj.ui.resultpage.util.AnalyticsTracker;

class ProfileCancelListener implements DialogInterface.OnClickListener {
    final ProfileDialog dialog;

    ProfileCancelListener(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker.sendEvent(this.dialog.activity, "性别出生年月输入对话框", "点击CANCEL", "");

        if (this.dialog.callback != null) {
            this.dialog.callback.onCancel();
        }

        // The dialog is dismissed even when no callback is set.
        this.dialog.dismissSafely();
    }
}
