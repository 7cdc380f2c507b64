package pushup.workout.pushups;

import android.view.View;

/**
 * Next on the max test: counts the next push-up, as a tap does.
 */
class NextClickListener implements View.OnClickListener {

	final Now2Activity activity;

	NextClickListener(Now2Activity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		activity.simulateTap();
	}
}
