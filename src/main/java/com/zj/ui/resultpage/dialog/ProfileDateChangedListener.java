/*
 * Date-change listener for the profile dialog's picker that does nothing; ProfileSaveListener
 * reads the picker's date later instead.
 */
package com.zj.ui.resultpage.dialog;

import android.widget.DatePicker;

class ProfileDateChangedListener implements DatePicker.OnDateChangedListener {
    final ProfileDialog dialog;

    ProfileDateChangedListener(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // the chosen date is not validated here
    }
}
