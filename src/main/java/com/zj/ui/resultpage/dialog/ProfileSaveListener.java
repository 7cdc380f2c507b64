/*
 * Handles the profile dialog's save button: it logs an analytics event, turns the picked day into
 * epoch milliseconds at midnight GMT, passes that with the gender code to the callback, and
 * dismisses the dialog.
 */
package com.zj.ui.resultpage.dialog;

import android.content.DialogInterface;

import com.zj.ui.resultpage.util.AnalyticsTracker;

import java.util.Calendar;
import java.util.TimeZone;

class ProfileSaveListener implements DialogInterface.OnClickListener {
    final ProfileDialog dialog;

    ProfileSaveListener(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker.sendEvent(this.dialog.activity, "性别出生年月输入对话框", "点击SAVE", "");

        if (this.dialog.callback != null) {
            Calendar calendar = Calendar.getInstance();
            // The zone is set before the date fields, so they are read as GMT and the same picked
            // day gives the same milliseconds whatever the device zone.
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            // The month is zero-based, just as DatePicker returns it.
            calendar.set(Calendar.YEAR, this.dialog.datePicker.getYear());
            calendar.set(Calendar.MONTH, this.dialog.datePicker.getMonth());
            calendar.set(Calendar.DAY_OF_MONTH, this.dialog.datePicker.getDayOfMonth());
            // Clearing hour through millisecond removes the current time of day that getInstance
            // started with.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            this.dialog.callback.onDateSelected(this.dialog.gender, calendar.getTimeInMillis());
        }

        // The dialog is dismissed even with no callback, in which case the picker is never read.
        this.dialog.dismissSafely();
    }
}
