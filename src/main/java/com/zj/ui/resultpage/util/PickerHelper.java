/*
 * Changes Android date and number pickers by reaching into their private fields through
 * reflection. styleNumberPickers walks a view tree recursively and replaces each NumberPicker's
 * selection divider drawable. hideDatePickerFields hides a DatePicker's day and month widgets,
 * looking for them both on the picker and on its delegate object. Any reflection failure is
 * printed and skipped, so a field that is absent on a given platform leaves that widget as it was.
 */
package com.zj.ui.resultpage.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.zj.ui.resultpage.ResDrawable;

import java.lang.reflect.Field;

public class PickerHelper {

    // Replaces the selection divider of every NumberPicker in the view tree via reflection
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void styleNumberPickers(Context context, ViewGroup group) {

        int count = group.getChildCount();

        for (int i = 0; i < count; i++) {

            View v = group.getChildAt(i);
            // Checked before ViewGroup, so the children of a NumberPicker are never descended
            // into.
            if (v instanceof NumberPicker) {
                NumberPicker picker = (NumberPicker) v;
                Field[] numberPickerFields = NumberPicker.class.getDeclaredFields();
                for (Field field : numberPickerFields) {
                    // Scans every declared field by name instead of calling getDeclaredField, so a
                    // missing name simply matches nothing.
                    if (field.getName().equals("mSelectionDivider")) {
                        field.setAccessible(true);
                        try {
                            field.set(picker, context.getResources().getDrawable(ResDrawable.rp_time_picker_divider));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (v instanceof ViewGroup) {
                styleNumberPickers(context, (ViewGroup) v);
            }

        }

    }

    // Hides the day and month fields of the picker via reflection
    public static void hideDatePickerFields(DatePicker datePicker) {
        hideField(datePicker, "mDayPicker");
        hideField(datePicker, "mMonthPicker");
        hideField(datePicker, "mDaySpinner");
        hideField(datePicker, "mMonthSpinner");

        // The spinners may live on a delegate object instead; if that field is missing this
        // returns null and the delegate step is skipped.
        Object delegate = getPickerField(datePicker, "mDelegate");
        if (delegate != null) {
            hideField(delegate, "mDaySpinner");
            hideField(delegate, "mMonthSpinner");
        }
    }

    private static void hideField(Object owner, String fieldName) {
        try {

            // Looks only at fields declared by the object's exact runtime class, not at its
            // superclasses.
            Field field = owner.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            // A null field value throws NullPointerException here, and the catch below absorbs
            // that too.
            View view = (View) field.get(owner);
            view.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Object getPickerField(DatePicker datePicker, String fieldName) {

        try {

            Field field = DatePicker.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(datePicker);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
