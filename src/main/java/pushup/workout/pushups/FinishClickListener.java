package pushup.workout.pushups;

import android.view.View;

/**
 * Finish on the max test: asks to confirm the count, as complete does.
 */
class FinishClickListener implements View.OnClickListener {

	final Now2Activity activity;

	FinishClickListener(Now2Activity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		activity.showConfirmDialog();
	}
}
