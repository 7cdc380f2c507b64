/*
 * Flips Now2Activity's sound flag and saves the new value with PreferenceStore. It then shows
 * ic_mute while sound is on and ic_mute_on while it is off.
 */
package pushup.workout.pushups;

import android.view.View;

import pushup.workout.pushups.prefs.PreferenceStore;

class MuteToggleListener implements View.OnClickListener {

	final Now2Activity activity;

	MuteToggleListener(Now2Activity now2Activity) {
		activity = now2Activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.soundOn) {
			PreferenceStore.setSound(activity, false);
			activity.soundOn = false;
		} else {
			PreferenceStore.setSound(activity, true);
			activity.soundOn = true;
		}

		// The icon is picked from the flag after the flip, using the same mapping as
		// MuteTouchListener.
		if (activity.soundOn) {
			activity.soundIcon.setImageResource(R.drawable.ic_mute);
		} else {
			activity.soundIcon.setImageResource(R.drawable.ic_mute_on);
		}
	}
}
