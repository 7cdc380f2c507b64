/*
 * Gives the result page's six drawable ids names under ResDrawable, each holding the same value as
 * the same-named field of the app's generated R.drawable.
 */
package com.zj.ui.resultpage;

import pushup.workout.pushups.R;

/**
 * The result page's drawables, aliasing the app's R.drawable.
 */
public final class ResDrawable {
	public static final int rp_bg_unit = R.drawable.rp_bg_unit;
	public static final int rp_bg_unit_on = R.drawable.rp_bg_unit_on;
	public static final int rp_dialog_material_background_light = R.drawable.rp_dialog_material_background_light;
	public static final int rp_icon_gender_off = R.drawable.rp_icon_gender_off;
	public static final int rp_icon_gender_on = R.drawable.rp_icon_gender_on;
	public static final int rp_time_picker_divider = R.drawable.rp_time_picker_divider;
}
