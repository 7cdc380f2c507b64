/*
 * Applies a value chosen in a number dialog as the new displayed total.
 */
package pushup.workout.pushups;

import pushup.workout.pushups.dialog.NumberSetListener;

class CountSetListener implements NumberSetListener {

	final Now2Activity activity;

	CountSetListener(Now2Activity now2Activity) {
		activity = now2Activity;
	}

	@Override
	public void onValueSet(int value) {
		// Solves for baseCount so that count + baseCount equals value. With count 12 and value 30,
		// baseCount becomes 18. The seek bar is not moved here.
		activity.baseCount = value - activity.count;
		activity.countText.setText("" + (activity.count + activity.baseCount));
		activity.totalText.setText("" + (activity.count + activity.baseCount));
	}
}
