/*
 * Stores the result page's user settings in one private SharedPreferences file: whether to show
 * BMI, the weight and height unit codes, and the last height and weight entered. Each getter
 * returns a fixed default when its key was never written. Each setter writes with commit(), which
 * saves synchronously on the calling thread before returning.
 */
package com.zj.ui.resultpage.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private static synchronized SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("SevenMins", Context.MODE_PRIVATE);
    }

    public static boolean isShowBmi(Context context) {
        SharedPreferences sp = getPrefs(context);
        // Defaults to true, so BMI shows until it is turned off.
        return sp.getBoolean("show_bmi", true);
    }

    public static void setShowBmi(Context context, boolean show) {
        SharedPreferences sp = getPrefs(context);
        sp.edit().putBoolean("show_bmi", show).commit();
    }

    public static int getWeightUnit(Context context) {
        SharedPreferences sp = getPrefs(context);
        // Defaults to code 0, which the weight dialog labels and highlights as pounds.
        return sp.getInt("weight_unit", 0);
    }

    public static void setWeightUnit(Context context, int unit) {
        SharedPreferences sp = getPrefs(context);
        sp.edit().putInt("weight_unit", unit).commit();
    }

    public static int getHeightUnit(Context context) {
        SharedPreferences sp = getPrefs(context);
        // Defaults to code 3, feet and inches in UnitConverter's height codes.
        return sp.getInt("height_unit", 3);
    }

    public static void setHeightUnit(Context context, int unit) {
        SharedPreferences sp = getPrefs(context);
        sp.edit().putInt("height_unit", unit).commit();
    }

    public static void setLastInputHeight(Context context, float height) {
        SharedPreferences sp = getPrefs(context);
        sp.edit().putFloat("last_input_height", height).commit();
    }

    public static float getLastInputHeight(Context context) {
        SharedPreferences sp = getPrefs(context);
        // Returns 0 when nothing was saved yet; the stored value is whatever the caller passed,
        // with no unit recorded alongside it.
        return sp.getFloat("last_input_height", 0);
    }

    public static void setLastInputWeight(Context context, float weight) {
        SharedPreferences sp = getPrefs(context);
        sp.edit().putFloat("last_input_weight", weight).commit();
    }

    public static float getLastInputWeight(Context context) {
        SharedPreferences sp = getPrefs(context);
        return sp.getFloat("last_input_weight", 0);
    }
}
