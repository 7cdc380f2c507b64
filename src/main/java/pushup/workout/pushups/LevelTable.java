package pushup.workout.pushups;

import android.content.Context;

/**
 * The plan table as the level list shows it: one row per sheet, difficulty and session.
 */
public class LevelTable {

	public static int getLevelCount() {
		return RoundPlan.PLANS.length * 3;
	}

	/**
	 * Entry at flat index sheet*9 + difficulty*3 + session.
	 */
	public static int[] getLevelSets(Context context, int index) {
		int sheet = index / 9;
		int difficulty = index % 9 / 3;
		int session = index % 3;
		return RoundPlan.getRounds(context, sheet * 3 + session, difficulty);
	}
}
