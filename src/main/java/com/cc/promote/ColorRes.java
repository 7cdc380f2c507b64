/*
 * Holds integer color resource ids as constants, most in black and white pairs plus a group named
 * for sign-in button states. ExitDialog reads no_color for its window background; the other
 * entries are plain values with no logic attached.
 */
package com.cc.promote;

public final class ColorRes {
	public static final int title_black= 2131558552;

	public static final int title_white= 2131558554;

	public static final int name_black= 2131558507;

	public static final int name_white= 2131558508;
	
	public static final int download_black= 2131558466;

	public static final int download_white= 2131558467;
	
	public static final int description_black= 2131558447;

	public static final int description_white= 2131558448;
	
	public static final int button_black= 2131558425;

	public static final int button_white= 2131558428;
	
	public static final int press_black= 2131558519;

	public static final int press_white= 2131558520;
	
	public static final int devide_black= 2131558458;

	public static final int devide_white= 2131558459;
	
	/**
	 * ExitDialog passes this to setBackgroundDrawableResource, replacing the dialog window's
	 * default background before the layout is shown.
	 */
	public static final int no_color= 2131558517;
	
	public static final int common_action_bar_splitter= 2131558435;
	
	public static final int common_signin_btn_dark_text_default= 2131558436;

	public static final int common_signin_btn_dark_text_disabled= 2131558437;

	public static final int common_signin_btn_dark_text_focused= 2131558438;

	public static final int common_signin_btn_dark_text_pressed= 2131558439;

	public static final int common_signin_btn_default_background= 2131558440;

	public static final int common_signin_btn_light_text_default= 2131558441;

	public static final int common_signin_btn_light_text_disabled= 2131558442;

	public static final int common_signin_btn_light_text_focused= 2131558443;

	public static final int common_signin_btn_light_text_pressed= 2131558444;

	public static final int common_signin_btn_text_dark= 2131558573;

	public static final int common_signin_btn_text_light= 2131558574;
}
