/*
 * Click handler that forwards every click to MainActivity's openWorkout, ignoring which view was
 * clicked.
 */
package pushup.workout.pushups;

import android.view.View;

class MainWorkoutClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainWorkoutClickListener(MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		activity.openWorkout();
	}
}
