package pushup.workout.pushups;

import android.view.View;

import pushup.workout.pushups.prefs.PreferenceStore;

/**
 * The sound switch of the free workout (MuteToggleListener is the first test's): flips the stored
 * Sound preference and the icon, ic_mute while sound is on and ic_mute_on while it is off.
 */
class SoundClickListener implements View.OnClickListener {

	final WorkoutActivity activity;

	SoundClickListener(WorkoutActivity workoutActivity) {
		activity = workoutActivity;
	}

	@Override
	public void onClick(View view) {
		activity.soundOn = !activity.soundOn;
		PreferenceStore.setSound(activity, activity.soundOn);
		if (activity.soundOn) {
			activity.soundIcon.setImageResource(R.drawable.ic_mute);
		} else {
			activity.soundIcon.setImageResource(R.drawable.ic_mute_on);
		}
	}
}
