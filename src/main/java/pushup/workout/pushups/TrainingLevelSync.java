package pushup.workout.pushups;

import android.content.Context;

import pushup.workout.pushups.prefs.PreferenceStore;

/**
 * Makes the stored level follow the training plan after it was rebuilt.
 */
public class TrainingLevelSync {

	/**
	 * Sets pref level to the sheet number (1-based) of the last training record, as a level test
	 * does, so the next retest comes when that sheet is done.
	 */
	public static void syncLevelWithTraining(Context context) {
		WorkoutSettings training = WorkoutDatabase.getInstance().loadLastRecord(context, RecordType.TRAINING);
		if (training != null) {
			PreferenceStore.setLevel(context, training.getRest() / 3 + 1);
		}
	}
}
