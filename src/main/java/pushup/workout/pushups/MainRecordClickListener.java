/*
 * Click handler that forwards every click to MainActivity's openRecord, ignoring which view was
 * clicked.
 */
package pushup.workout.pushups;

import android.view.View;

class MainRecordClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainRecordClickListener(MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		activity.openRecord();
	}
}
