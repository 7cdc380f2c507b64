/*
 * Keeps Now2Activity's baseCount equal to the seek bar position and shows count + baseCount in
 * both the count and total labels. Touch start and stop do nothing.
 */
package pushup.workout.pushups;

import android.widget.SeekBar;

class CountSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final Now2Activity activity;

	CountSeekBarListener(Now2Activity now2Activity) {
		activity = now2Activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.baseCount = progress;
		// The two ints are summed before the string is appended, because the expression is
		// evaluated left to right: count 12 at progress 5 shows "17".
		activity.countText.setText(activity.count + activity.baseCount + "");
		activity.totalText.setText(activity.count + activity.baseCount + "");
	}
}
