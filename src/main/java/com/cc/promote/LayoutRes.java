/*
 * Layout resource ids; ExitDialog inflates exit_black or exit_white by theme.
 */
package com.cc.promote;

public final class LayoutRes {
	public static final int selfad_layout= 2130903134;
	
	public static final int exit_black= 2130903088;

	public static final int exit_white= 2130903089;
}
