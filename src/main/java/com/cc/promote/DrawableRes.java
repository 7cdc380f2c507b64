/*
 * Holds integer drawable resource ids as constants: dark and light pairs for dialog backgrounds
 * and buttons, star icons, and a set named for sign-in button states. ExitDialog uses icon_star
 * and icon_halfstar to build its rating row; the values are passed straight to setImageResource.
 */
package com.cc.promote;

public final class DrawableRes {
	public static final int bgdialog_dark_normal= 2130837591;

	public static final int bgdialog_light_normal= 2130837592;
	
	public static final int button_dark= 2130837596;

	public static final int button_light= 2130837599;
	
	public static final int icon_googleplay= 2130837689;

	/**
	 * ExitDialog adds one of these for every two rating points, so rating 7 gives three full
	 * stars.
	 */
	public static final int icon_star= 2130837699;

	/**
	 * Added once, after the full stars, when the rating is odd; for example, rating 7 ends with
	 * one half star.
	 */
	public static final int icon_halfstar= 2130837690;
	
	public static final int common_full_open_on_phone= 2130837620;
	
	public static final int common_ic_googleplayservices= 2130837621;
	
	/**
	 * One constant per state and per light or dark variant, so each state and theme pairing has
	 * its own id.
	 */
	public static final int common_signin_btn_icon_dark= 2130837622;
	
	public static final int common_signin_btn_icon_disabled_dark= 2130837623;
	
	public static final int common_signin_btn_icon_disabled_focus_dark= 2130837624;

	public static final int common_signin_btn_icon_disabled_focus_light= 2130837625;

	public static final int common_signin_btn_icon_disabled_light= 2130837626;

	public static final int common_signin_btn_icon_focus_dark= 2130837627;

	public static final int common_signin_btn_icon_focus_light= 2130837628;

	public static final int common_signin_btn_icon_light= 2130837629;

	public static final int common_signin_btn_icon_normal_dark= 2130837630;

	public static final int common_signin_btn_icon_normal_light= 2130837631;

	public static final int common_signin_btn_icon_pressed_dark= 2130837632;

	public static final int common_signin_btn_icon_pressed_light= 2130837633;

	public static final int common_signin_btn_text_dark= 2130837634;

	public static final int common_signin_btn_text_disabled_dark= 2130837635;

	public static final int common_signin_btn_text_disabled_focus_dark= 2130837636;

	public static final int common_signin_btn_text_disabled_focus_light= 2130837637;

	public static final int common_signin_btn_text_disabled_light= 2130837638;

	public static final int common_signin_btn_text_focus_dark= 2130837639;

	public static final int common_signin_btn_text_focus_light= 2130837640;

	public static final int common_signin_btn_text_light= 2130837641;

	public static final int common_signin_btn_text_normal_dark= 2130837642;

	public static final int common_signin_btn_text_normal_light= 2130837643;

	public static final int common_signin_btn_text_pressed_dark= 2130837644;

	public static final int common_signin_btn_text_pressed_light= 2130837645;


}
