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
            // The date is built in UTC, so the same picked day gives the same millis in every
            // device time zone.
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            // The field numbers are the Calendar constants YEAR, MONTH, and DAY_OF_MONTH. The
            // month is zero-based, just as DatePicker returns it.
            calendar.set(1, this.dialog.datePicker.getYear());
            calendar.set(2, this.dialog.datePicker.getMonth());
            calendar.set(5, this.dialog.datePicker.getDayOfMonth());
            // HOUR_OF_DAY, MINUTE, SECOND, and MILLISECOND are all cleared, so the result is
            // midnight UTC of the picked day.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            // The gender value is passed on as it was last set by the gender buttons.
            this.dialog.callback.onDateSelected(this.dialog.gender, calendar.getTimeInMillis());
        }

        this.dialog.dismissSafely();
    }
}
