package com.zj.ui.resultpage;

import pushup.workout.pushups.R;

/**
 * The result page's layouts, aliasing the app's R.layout.
 */
public final class ResLayout {
	public static final int rp_dialog_input_weight_height = R.layout.rp_dialog_input_weight_height;
	public static final int rp_dialog_profile = R.layout.rp_dialog_profile;
	public static final int rp_fragment_result = R.layout.rp_fragment_result;
}
