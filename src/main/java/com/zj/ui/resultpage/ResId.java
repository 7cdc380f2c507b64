/*
 * Gives the result page's view ids names under ResId, one for one with the app's generated R.id
 * fields. The result page code looks views up through ResId, while the numbers stay the ones the
 * layouts are built with. Each alias holds the same value as its R.id field, so a host screen that
 * finds a view through R.id gets the very same view.
 */
package com.zj.ui.resultpage;

import pushup.workout.pushups.R;

/**
 * The result page's view ids, aliasing the app's R.id (the host screens look up some of the same views through R.id).
 */
public final class ResId {
	/**
	 * Every alias must match an id defined in the app's layouts. If one is renamed or removed,
	 * this class no longer compiles, so such a change shows up at build time.
	 */
	public static final int bmi_edit = R.id.bmi_edit;
	public static final int bmi_layout = R.id.bmi_layout;
	public static final int bmi_switch = R.id.bmi_switch;
	public static final int bmi_view_layout = R.id.bmi_view_layout;
	public static final int btn_cancel = R.id.btn_cancel;
	public static final int btn_next = R.id.btn_next;
	public static final int button_feedback = R.id.button_feedback;
	public static final int button_share = R.id.button_share;
	public static final int button_try_it_again = R.id.button_try_it_again;
	public static final int calories_layout = R.id.calories_layout;
	public static final int congratulations_content = R.id.congratulations_content;
	public static final int congratulations_layout = R.id.congratulations_layout;
	public static final int congratulations_title = R.id.congratulations_title;
	public static final int date_pick = R.id.date_pick;
	public static final int feel_layout = R.id.feel_layout;
	public static final int feel_level = R.id.feel_level;
	/**
	 * feel_level0 to feel_level4 are five separate constants rather than an array, so code that
	 * picks a level by number has to map each number to its field itself.
	 */
	public static final int feel_level0 = R.id.feel_level0;
	public static final int feel_level1 = R.id.feel_level1;
	public static final int feel_level2 = R.id.feel_level2;
	public static final int feel_level3 = R.id.feel_level3;
	public static final int feel_level4 = R.id.feel_level4;
	public static final int fit_info_layout = R.id.fit_info_layout;
	public static final int ft = R.id.ft;
	public static final int gender_female = R.id.gender_female;
	public static final int gender_male = R.id.gender_male;
	public static final int height = R.id.height;
	public static final int height_cm_layout = R.id.height_cm_layout;
	public static final int height_in_layout = R.id.height_in_layout;
	/**
	 * The unit ids come in pairs, cm and in for height and kg and lb for weight, and each unit id
	 * has its own _layout id beside it.
	 */
	public static final int height_unit_cm = R.id.height_unit_cm;
	public static final int height_unit_cm_layout = R.id.height_unit_cm_layout;
	public static final int height_unit_in = R.id.height_unit_in;
	public static final int height_unit_in_layout = R.id.height_unit_in_layout;
	public static final int in = R.id.in;
	public static final int input_calories_hint = R.id.input_calories_hint;
	public static final int input_height_hint = R.id.input_height_hint;
	public static final int item_radio = R.id.item_radio;
	public static final int native_ad_layout = R.id.native_ad_layout;
	public static final int result_view = R.id.result_view;
	public static final int tv_calories = R.id.tv_calories;
	public static final int tv_duration = R.id.tv_duration;
	public static final int tv_pause = R.id.tv_pause;
	public static final int tv_repetitions = R.id.tv_repetitions;
	public static final int tv_tag_duration = R.id.tv_tag_duration;
	public static final int tv_tag_pause = R.id.tv_tag_pause;
	public static final int tv_tag_repetitions = R.id.tv_tag_repetitions;
	public static final int user_stats_layout = R.id.user_stats_layout;
	public static final int weight = R.id.weight;
	public static final int weight_unit_kg = R.id.weight_unit_kg;
	public static final int weight_unit_kg_layout = R.id.weight_unit_kg_layout;
	public static final int weight_unit_lb = R.id.weight_unit_lb;
	public static final int weight_unit_lb_layout = R.id.weight_unit_lb_layout;
	public static final int workout_info_layout = R.id.workout_info_layout;
}
