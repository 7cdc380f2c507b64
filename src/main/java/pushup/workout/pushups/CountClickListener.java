package pushup.workout.pushups;

import android.view.View;

/**
 * A tap on the count opens the number dialog to correct it.
 */
class CountClickListener implements View.OnClickListener {

	final WorkoutActivity activity;

	CountClickListener(WorkoutActivity workoutActivity) {
		activity = workoutActivity;
	}

	@Override
	public void onClick(View view) {
		activity.showNumberDialog();
	}
}
