package pushup.workout.pushups;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the counting circle count reps exactly as touches anywhere else on the screen do.
 */
class WorkoutTouchListener implements View.OnTouchListener {

	final WorkoutActivity activity;

	WorkoutTouchListener(WorkoutActivity workoutActivity) {
		activity = workoutActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		activity.onTouchEvent(event);
		// Consumed, so the same touch does not reach the activity a second time.
		return true;
	}
}
