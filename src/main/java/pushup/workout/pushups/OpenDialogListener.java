/*
 * Click listener that only forwards a tap to its TestDialogActivity, which then shows the
 * new-record dialog.
 */
package pushup.workout.pushups;

import android.view.View;

/**
 * Shows the new-record dialog.
 */
class OpenDialogListener implements View.OnClickListener {

	final TestDialogActivity activity;

	OpenDialogListener(TestDialogActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		activity.showNewRecordDialog();
	}
}
