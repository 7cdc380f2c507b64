/*
 * Lowers the displayed total by one, only while it is above zero. The step is taken from baseCount
 * while that is positive, so the seek bar follows; otherwise it comes from count.
 */
package pushup.workout.pushups;

import android.view.View;

class MinusOneClickListener implements View.OnClickListener {

	final Now2Activity activity;

	MinusOneClickListener(Now2Activity now2Activity) {
		activity = now2Activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.count + activity.baseCount > 0) {
			if (activity.baseCount > 0) {
				activity.baseCount--;
				activity.seekBar.setProgress(activity.baseCount);
			} else {
				activity.count--;
			}
			activity.countText.setText("" + (activity.count + activity.baseCount));
			activity.totalText.setText("" + (activity.count + activity.baseCount));
		}
	}
}
