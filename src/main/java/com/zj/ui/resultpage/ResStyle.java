package com.zj.ui.resultpage;

import pushup.workout.pushups.R;

/**
 * The result page's dialog themes, aliasing the app's R.style.
 */
public final class ResStyle {
	public static final int rp_profile_dialog_theme = R.style.rp_profile_dialog_theme;
	public static final int rp_v7_alert_dialog_theme = R.style.rp_v7_alert_dialog_theme;
}
