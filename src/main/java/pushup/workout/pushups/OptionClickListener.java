package pushup.workout.pushups;

import android.view.View;

/**
 * A tap on the count opens the number dialog to correct it.
 */
class OptionClickListener implements View.OnClickListener {

	final WorkoutActivity activity;

	OptionClickListener(WorkoutActivity workoutActivity) {
		activity = workoutActivity;
	}

	@Override
	public void onClick(View view) {
		activity.showNumberDialog();
	}
}
