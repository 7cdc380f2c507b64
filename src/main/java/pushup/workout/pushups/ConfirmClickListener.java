package pushup.workout.pushups;

import android.content.DialogInterface;

/**
 * Yes on the free workout's first-visit help: closes it.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

	final WorkoutActivity activity;

	ConfirmClickListener(WorkoutActivity workoutActivity) {
		activity = workoutActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
