package pushup.workout.pushups;

import android.view.View;

/**
 * OK on the max test: asks to confirm the count, as complete does.
 */
class OkClickListener implements View.OnClickListener {

	final Now2Activity activity;

	OkClickListener(Now2Activity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		activity.showConfirmDialog();
	}
}
