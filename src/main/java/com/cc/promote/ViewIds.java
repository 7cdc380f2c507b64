/*
 * Integer view ids used with findViewById and compared against clicked views. ExitDialog binds its
 * views by these values and routes clicks by comparing v.getId() with promote_layout and btn_exit.
 * A layout whose views carry other ids leaves those fields null and has its clicks ignored.
 */
package com.cc.promote;

public final class ViewIds {
	public static final int btn_promote= 2131624150;
	
	public static final int btn_exit= 2131624152;
	
	public static final int icon= 2131624007;

	public static final int app_icon= 2131624143;

	public static final int url= 2131624203;

	public static final int title= 2131624008;

	public static final int btn_click= 2131624201;
	
	public static final int text_layout= 2131624202;

	public static final int native_layout= 2131624309;

	public static final int description= 2131624147;

	public static final int download= 2131624145;

	public static final int app_name= 2131624144;
	
	public static final int adjust_width= 2131623987;

	public static final int adjust_height= 2131623986;

	public static final int app_info_layout= 2131624142;

	public static final int devide_line2= 2131624151;

	public static final int devide_line1= 2131624148;

	public static final int rate_layout= 2131624146;

	/**
	 * The whole promote row is the click target, not just the icon or name.
	 */
	public static final int promote_layout= 2131624149;

	public static final int app_layout= 2131624141;

	public static final int dialog_layout= 2131624140;

	public static final int none= 2131623952;

}
