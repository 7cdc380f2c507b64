package pushup.workout.pushups;

import android.view.View;

/**
 * A tap on the text closes the check screen.
 */
class TextClickListener implements View.OnClickListener {

	final TestDialogActivity activity;

	TextClickListener(TestDialogActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
