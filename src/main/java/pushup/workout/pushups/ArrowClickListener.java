/*
 * Each tap sets the activity's circleLayout to VISIBLE; further taps change nothing.
 */
package pushup.workout.pushups;

import android.view.View;

/**
 * Brings the counting circle into view.
 */
class ArrowClickListener implements View.OnClickListener {

	final WorkoutActivity activity;

	ArrowClickListener(WorkoutActivity workoutActivity) {
		activity = workoutActivity;
	}

	@Override
	public void onClick(View view) {
		activity.circleLayout.setVisibility(View.VISIBLE);
	}
}
