/*
 * Gives the result page's string ids names under ResString, each aliasing the same-named R.string
 * field, so the text and its translations come from the app's resources.
 */
package com.zj.ui.resultpage;

import pushup.workout.pushups.R;

/**
 * The result page's strings, aliasing the app's R.string.
 */
public final class ResString {
	public static final int rp_CANCEL = R.string.rp_CANCEL;
	/**
	 * There are nine rp_bmi_ entries: eight range labels plus rp_bmi_unit. They are sorted by
	 * name, not by BMI range, so their order here says nothing about which range follows which.
	 */
	public static final int rp_bmi_healthy_weight = R.string.rp_bmi_healthy_weight;
	public static final int rp_bmi_moderately_obese = R.string.rp_bmi_moderately_obese;
	public static final int rp_bmi_overweight = R.string.rp_bmi_overweight;
	public static final int rp_bmi_severely_obese = R.string.rp_bmi_severely_obese;
	public static final int rp_bmi_severely_underweight = R.string.rp_bmi_severely_underweight;
	public static final int rp_bmi_underweight = R.string.rp_bmi_underweight;
	public static final int rp_bmi_unit = R.string.rp_bmi_unit;
	public static final int rp_bmi_very_severely_obese = R.string.rp_bmi_very_severely_obese;
	public static final int rp_bmi_very_severely_underweight = R.string.rp_bmi_very_severely_underweight;
	public static final int rp_calories_burned = R.string.rp_calories_burned;
	public static final int rp_cm = R.string.rp_cm;
	public static final int rp_ft = R.string.rp_ft;
	/**
	 * rp_height_invalid and rp_weight_invalid are separate ids, one message for each input.
	 */
	public static final int rp_height_invalid = R.string.rp_height_invalid;
	public static final int rp_hide = R.string.rp_hide;
	public static final int rp_in = R.string.rp_in;
	public static final int rp_input_calories_hint = R.string.rp_input_calories_hint;
	public static final int rp_input_height_hint = R.string.rp_input_height_hint;
	public static final int rp_kg = R.string.rp_kg;
	public static final int rp_lb = R.string.rp_lb;
	public static final int rp_previous = R.string.rp_previous;
	public static final int rp_save = R.string.rp_save;
	public static final int rp_show = R.string.rp_show;
	public static final int rp_weight_invalid = R.string.rp_weight_invalid;
}
