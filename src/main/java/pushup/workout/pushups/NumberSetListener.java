package pushup.workout.pushups;

import pushup.workout.pushups.prefs.PreferenceStore;

/**
 * Takes the number dialog's value as the free workout's count: tempCount absorbs the difference
 * to the counted reps, and the gap, record and new-record flag follow as they do for a counted
 * rep.
 */
class NumberSetListener implements pushup.workout.pushups.dialog.NumberSetListener {

	final WorkoutActivity activity;

	NumberSetListener(WorkoutActivity workoutActivity) {
		activity = workoutActivity;
	}

	@Override
	public void onValueSet(int value) {
		activity.tempCount = value - activity.count;
		int total = activity.count + activity.tempCount;
		int record = PreferenceStore.getRecord(activity);
		activity.countView.setText("" + total);
		if (record - total >= 0) {
			activity.gapView.setText("" + (record - total));
			activity.newRecord = false;
			activity.recordView.setText("" + record);
		} else {
			activity.gapView.setText("0");
			activity.recordView.setText("" + total);
			activity.newRecord = true;
		}
	}
}
