/*
 * Lowers the displayed total (count + baseCount) by 10. It takes from baseCount, the seek bar
 * part, first and then from count, and acts only while the total is above zero.
 */
package pushup.workout.pushups;

import android.view.View;

class MinusTenClickListener implements View.OnClickListener {

	final Now2Activity activity;

	MinusTenClickListener(Now2Activity now2Activity) {
		activity = now2Activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.count + activity.baseCount > 0) {
			if (activity.baseCount >= 10) {
				activity.baseCount -= 10;
				activity.seekBar.setProgress(activity.baseCount);
			} else if (activity.baseCount > 0 && activity.baseCount < 10) {
				// With baseCount 4 and count 25, the missing 6 comes from count: count becomes 19
				// and baseCount 0, a total of 19, which is 29 minus 10.
				if (activity.count - (10 - activity.baseCount) > 0) {
					activity.count -= (10 - activity.baseCount);
				} else {
					activity.count = 0;
				}
				activity.baseCount = 0;
				activity.seekBar.setProgress(activity.baseCount);
			} else if (activity.baseCount <= 0) {
				// baseCount is zero or less here, so the whole step comes from count, which is
				// floored at 0.
				if (activity.count > 10) {
					activity.count -= 10;
				} else {
					activity.count = 0;
				}
			}
			activity.countText.setText("" + (activity.count + activity.baseCount));
			activity.totalText.setText("" + (activity.count + activity.baseCount));
		}
	}
}
