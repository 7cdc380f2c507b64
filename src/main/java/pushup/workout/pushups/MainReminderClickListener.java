/*
 * Click handler that forwards every click to MainActivity's openReminder, ignoring which view was
 * clicked.
 */
package pushup.workout.pushups;

import android.view.View;

class MainReminderClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainReminderClickListener(MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		activity.openReminder();
	}
}
