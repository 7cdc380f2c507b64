/*
 * Shows a profile dialog for choosing gender and birth year, notifying a ProfileCallback on
 * cancel. setProfile must run before the dialog is created, since onCreateDialog builds the views
 * from those fields; a recreated dialog takes them from its saved state, and its callback from the
 * target fragment, which the caller sets to the callback. The save, cancel and previous buttons
 * and the date and gender listeners are separate classes that hold this dialog and read its
 * package-private fields. The date picker's day and month spinners are hidden, leaving only the
 * year visible wherever reflection succeeds.
 */
package com.zj.ui.resultpage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zj.ui.resultpage.ResDrawable;
import com.zj.ui.resultpage.ResId;
import com.zj.ui.resultpage.ResLayout;
import com.zj.ui.resultpage.ResString;
import com.zj.ui.resultpage.ResStyle;
import com.zj.ui.resultpage.util.PickerHelper;

import java.util.Calendar;
import java.util.TimeZone;

public class ProfileDialog extends DialogFragment {

    ProfileCallback callback;
    Activity activity;
    /**
     * A value of 1 highlights the male option; every other value highlights female.
     */
    int gender;
    /**
     * Milliseconds since the epoch, read in UTC; 0 means not set.
     */
    private long birthMillis;
    DatePicker datePicker;
    private TextView maleText;
    private TextView femaleText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public void setProfile(int gender, long birthMillis, ProfileCallback callback) {
        this.gender = gender;
        this.birthMillis = birthMillis;
        this.callback = callback;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            gender = savedInstanceState.getInt("gender");
            birthMillis = savedInstanceState.getLong("birthMillis");
            callback = (ProfileCallback) getTargetFragment();
        }
        View rootView = LayoutInflater.from(getActivity()).inflate(ResLayout.rp_dialog_profile, null);

        this.bindViews(rootView);
        this.prepare();
        this.setupViews();

        // Puts the custom view inside a support AlertDialog, so the three buttons come from the
        // builder rather than from the layout.
        return new AlertDialog.Builder(getActivity(), ResStyle.rp_profile_dialog_theme).setView(rootView)
                .setPositiveButton(ResString.rp_save, new ProfileSaveListener(this))
                .setNegativeButton(ResString.rp_CANCEL, new ProfileCancelListener(this))
                .setNeutralButton(ResString.rp_previous, new ProfilePreviousListener(this)).create();
    }

    private void bindViews(View rootView) {
        datePicker = (DatePicker) rootView.findViewById(ResId.date_pick);
        maleText = (TextView) rootView.findViewById(ResId.gender_male);
        femaleText = (TextView) rootView.findViewById(ResId.gender_female);
    }

    private void prepare() {

    }

    private void setupViews() {
        this.setupDatePicker();
        this.setupGenderListeners();
    }

    private void setupDatePicker() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // Keeps the view hierarchy from restoring the picker's own state, so after recreation
            // it shows the date passed to init.
            datePicker.setSaveFromParentEnabled(false);
        }

        Calendar calendar = Calendar.getInstance();
        // Uses UTC, so the picker's year, month and day match the stored millis in UTC whatever
        // the device's time zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        calendar.set(1990,Calendar.JANUARY,1,0,0,0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A zero birthMillis keeps the default date set just above; any other value replaces it.
        calendar.setTimeInMillis(this.birthMillis == 0 ? calendar.getTimeInMillis() : this.birthMillis);
        // Calendar months start at 0, which is what DatePicker.init expects.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new ProfileDateChangedListener(this));

        // Both helpers work on NumberPicker, which needs API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            PickerHelper.styleNumberPickers(activity, datePicker);
            PickerHelper.hideDatePickerFields(datePicker);
        }
    }

    /**
     * Keeps the gender and the picked date, as midnight UTC, for a recreated dialog.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+00:00"));
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        outState.putInt("gender", gender);
        outState.putLong("birthMillis", calendar.getTimeInMillis());
    }

    /**
     * Exceptions from dismiss are printed and ignored.
     */
    final void dismissSafely() {

        try {
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupGenderListeners() {
        maleText.setOnClickListener(new MaleClickListener(this));
        femaleText.setOnClickListener(new FemaleClickListener(this));
        // Applies the initial gender colors before any click.
        this.updateGenderHighlights();
    }

    final void updateGenderHighlights() {
        if (gender == 1) {
            maleText.setTextColor(Color.parseColor("#FFFFFF"));
            maleText.setBackgroundResource(ResDrawable.rp_icon_gender_on);
            femaleText.setTextColor(Color.parseColor("#979797"));
            femaleText.setBackgroundResource(ResDrawable.rp_icon_gender_off);
        } else {
            femaleText.setTextColor(Color.parseColor("#FFFFFF"));
            femaleText.setBackgroundResource(ResDrawable.rp_icon_gender_on);
            maleText.setTextColor(Color.parseColor("#979797"));
            maleText.setBackgroundResource(ResDrawable.rp_icon_gender_off);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancel();
        }
    }
}
