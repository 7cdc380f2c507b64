/*
 * Callback for the profile dialog's previous, save and cancel buttons.
 */
package com.zj.ui.resultpage.dialog;

public interface ProfileCallback {
    void onPrevious();

    void onDateSelected(int gender, long birthdayMillis);

    void onCancel();
}
