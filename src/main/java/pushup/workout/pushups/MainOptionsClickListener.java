/*
 * Click handler that forwards every click to MainActivity's openOptions, ignoring which view was
 * clicked.
 */
package pushup.workout.pushups;

import android.view.View;

class MainOptionsClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainOptionsClickListener(MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		activity.openOptions();
	}
}
