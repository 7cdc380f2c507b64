package com.cc.promote;

/**
 * The promote library's strings, aliasing the app's R.string.
 */
public final class StringRes {
	public static final int download = pushup.workout.pushups.R.string.download;
}
