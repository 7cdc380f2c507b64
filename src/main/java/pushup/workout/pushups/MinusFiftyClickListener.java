/*
 * Lowers the displayed total (count + baseCount) by 50. It takes from baseCount, the seek bar
 * part, first and then from count, and acts only while the total is above zero.
 */
package pushup.workout.pushups;

import android.view.View;

class MinusFiftyClickListener implements View.OnClickListener {

	final Now2Activity activity;

	MinusFiftyClickListener(Now2Activity now2Activity) {
		activity = now2Activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.count + activity.baseCount > 0) {
			if (activity.baseCount >= 50) {
				activity.baseCount -= 50;
				activity.seekBar.setProgress(activity.baseCount);
			} else if (activity.baseCount > 0 && activity.baseCount < 50) {
				// With baseCount 20 and count 100, the missing 30 comes from count: count becomes
				// 70 and baseCount 0, a total of 70, which is 120 minus 50.
				if (activity.count - (50 - activity.baseCount) > 0) {
					activity.count -= (50 - activity.baseCount);
				} else {
					activity.count = 0;
				}
				activity.baseCount = 0;
				activity.seekBar.setProgress(activity.baseCount);
			} else if (activity.baseCount <= 0) {
				// baseCount is zero or less here, so the whole step comes from count, which is
				// floored at 0.
				if (activity.count > 50) {
					activity.count -= 50;
				} else {
					activity.count = 0;
				}
			}
			activity.countText.setText("" + (activity.count + activity.baseCount));
			activity.totalText.setText("" + (activity.count + activity.baseCount));
		}
	}
}
