/*
 * Raises baseCount by one and moves the seek bar with it, but only while baseCount is below the
 * bar's maximum. At the maximum, the click changes nothing.
 */
package pushup.workout.pushups;

import android.view.View;

class PlusOneClickListener implements View.OnClickListener {

	final Now2Activity activity;

	PlusOneClickListener(Now2Activity now2Activity) {
		activity = now2Activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.baseCount < activity.seekBar.getMax()) {
			activity.baseCount++;
			activity.seekBar.setProgress(activity.baseCount);

			activity.countText.setText("" + (activity.count + activity.baseCount));
			activity.totalText.setText("" + (activity.count + activity.baseCount));
		}
	}
}
