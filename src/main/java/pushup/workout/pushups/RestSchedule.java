package pushup.workout.pushups;

import android.content.Context;

/**
 * Rest between rounds, and the session's rounds as the plan screen and the rest notification list
 * them (the same entries as RoundPlan).
 */
public class RestSchedule {

	/**
	 * Rest seconds per plan index 0..23: one minute for the first four sheets, then ninety
	 * seconds.
	 */
	public static int[] restSeconds = {
			60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60,
			90, 90, 90, 90, 90, 90, 90, 90, 90, 90, 90, 90 };

	public static int[] getSchedule(Context context, int planIndex, int difficulty) {
		return RoundPlan.getRounds(context, planIndex, difficulty);
	}

	public static int[] getSets(Context context, int planIndex, int difficulty) {
		return RoundPlan.getRounds(context, planIndex, difficulty);
	}
}
