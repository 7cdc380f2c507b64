/*
 * Click handler that asks Now2Activity to show its confirmation dialog, as StopClickListener does.
 */
package pushup.workout.pushups;

import android.view.View;

class PauseClickListener implements View.OnClickListener {

	final Now2Activity activity;

	PauseClickListener(Now2Activity now2Activity) {
		activity = now2Activity;
	}

	@Override
	public void onClick(View view) {
		activity.showConfirmDialog();
	}
}
