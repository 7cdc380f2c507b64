package pushup.workout.pushups;

import android.view.View;

/**
 * Close on the max test: closes the number dialog.
 */
class CloseClickListener implements View.OnClickListener {

	final Now2Activity activity;

	CloseClickListener(Now2Activity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissDialog();
	}
}
