/*
 * Click handler that forwards every click to MainActivity's openTraining, ignoring which view was
 * clicked.
 */
package pushup.workout.pushups;

import android.view.View;

class MainTrainingClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainTrainingClickListener(MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		activity.openTraining();
	}
}
