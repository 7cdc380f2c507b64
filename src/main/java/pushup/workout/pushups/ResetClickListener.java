/*
 * Click handler that delegates to Now2Activity.dismissDialog and does nothing else.
 */
package pushup.workout.pushups;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

	final Now2Activity activity;

	ResetClickListener(Now2Activity now2Activity) {
		activity = now2Activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissDialog();
	}
}
