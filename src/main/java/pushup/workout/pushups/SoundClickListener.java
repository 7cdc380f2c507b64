package pushup.workout.pushups;

import android.view.View;

import pushup.workout.pushups.prefs.PreferenceStore;

/**
 * The sound switch of the free workout and of the first test (Now2Activity, where it does what
 * MuteToggleListener does): flips the stored Sound preference and the icon, ic_mute while sound
 * is on and ic_mute_on while it is off.
 */
class SoundClickListener implements View.OnClickListener {

	final WorkoutActivity activity;
	final MuteToggleListener muteToggle;

	SoundClickListener(WorkoutActivity workoutActivity) {
		activity = workoutActivity;
		muteToggle = null;
	}

	SoundClickListener(Now2Activity now2Activity) {
		activity = null;
		muteToggle = new MuteToggleListener(now2Activity);
	}

	@Override
	public void onClick(View view) {
		if (muteToggle != null) {
			muteToggle.onClick(view);
			return;
		}
		activity.soundOn = !activity.soundOn;
		PreferenceStore.setSound(activity, activity.soundOn);
		if (activity.soundOn) {
			activity.soundIcon.setImageResource(R.drawable.ic_mute);
		} else {
			activity.soundIcon.setImageResource(R.drawable.ic_mute_on);
		}
	}
}
