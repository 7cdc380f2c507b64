/*
 * On press and on release, redraws the sound icon from the current sound flag, using the same
 * images as MuteToggleListener. Every other touch action is ignored.
 */
package pushup.workout.pushups;

import android.view.MotionEvent;
import android.view.View;

class MuteTouchListener implements View.OnTouchListener {

	final Now2Activity activity;

	MuteTouchListener(Now2Activity now2Activity) {
		activity = now2Activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (activity.soundOn) {
				activity.soundIcon.setImageResource(R.drawable.ic_mute);
			} else {
				activity.soundIcon.setImageResource(R.drawable.ic_mute_on);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (activity.soundOn) {
				activity.soundIcon.setImageResource(R.drawable.ic_mute);
			} else {
				activity.soundIcon.setImageResource(R.drawable.ic_mute_on);
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view still handles it, including any
		// click listener set on it.
		return false;
	}
}
