package pushup.workout.pushups;

import android.view.View;

/**
 * The complete button: the free workout finishes and goes to its result; the first test
 * (Now2Activity) asks for confirmation first.
 */
class CompleteClickListener implements View.OnClickListener {

	final WorkoutActivity activity;
	final Now2Activity now2Activity;

	CompleteClickListener(WorkoutActivity workoutActivity) {
		activity = workoutActivity;
		now2Activity = null;
	}

	CompleteClickListener(Now2Activity now2) {
		activity = null;
		now2Activity = now2;
	}

	@Override
	public void onClick(View view) {
		if (now2Activity != null) {
			now2Activity.showConfirmDialog();
		} else {
			activity.finishWorkout();
		}
	}
}
