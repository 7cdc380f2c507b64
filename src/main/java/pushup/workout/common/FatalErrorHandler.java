package pushup.workout.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import pushup.workout.pushups.R;

/**
 * Tells the user the app cannot go on (its data or screen could not be loaded); OK closes the
 * screen.
 */
public class FatalErrorHandler implements DialogInterface.OnClickListener {

	private final Context context;

	public FatalErrorHandler(Context context) {
		this.context = context;
	}

	public void show() {
		new AlertDialog.Builder(context)
				.setTitle(R.string.fatal_error_title)
				.setMessage(R.string.fatal_error_message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, this)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
