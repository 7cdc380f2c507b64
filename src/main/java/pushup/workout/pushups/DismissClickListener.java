/*
 * Dialog button handler that dismisses the dialog it is attached to, whichever button was pressed.
 */
package pushup.workout.pushups;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final Now2Activity activity;

	DismissClickListener(Now2Activity now2Activity) {
		activity = now2Activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
