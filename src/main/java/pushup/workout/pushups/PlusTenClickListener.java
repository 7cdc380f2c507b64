/*
 * Raises baseCount by 10 while the result stays under the seek bar maximum. Otherwise it fills the
 * bar to its maximum and adds that same jump to extraCount. Both labels are then refreshed.
 */
package pushup.workout.pushups;

import android.view.View;

class PlusTenClickListener implements View.OnClickListener {

	final Now2Activity activity;

	PlusTenClickListener(Now2Activity now2Activity) {
		activity = now2Activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.baseCount + 10 < activity.seekBar.getMax()) {
			activity.baseCount += 10;
			activity.seekBar.setProgress(activity.baseCount);
			activity.countText.setText("" + (activity.count + activity.baseCount));
			activity.totalText.setText("" + (activity.count + activity.baseCount));
		} else {
			// The step shrinks to the room left on the bar. With max 100 and progress 95, it adds
			// 5, so baseCount becomes 100 and extraCount rises by 5. A result exactly equal to the
			// max also lands here.
			activity.baseCount += activity.seekBar.getMax() - activity.seekBar.getProgress();
			activity.extraCount += activity.seekBar.getMax() - activity.seekBar.getProgress();
			activity.seekBar.setProgress(activity.baseCount);

			activity.countText.setText("" + (activity.count + activity.baseCount));
			activity.totalText.setText("" + (activity.count + activity.baseCount));
		}
	}
}
