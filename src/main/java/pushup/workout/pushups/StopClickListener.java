/*
 * Click handler that asks Now2Activity to show its confirmation dialog, as PauseClickListener
 * does.
 */
package pushup.workout.pushups;

import android.view.View;

class StopClickListener implements View.OnClickListener {

	final Now2Activity activity;

	StopClickListener(Now2Activity now2Activity) {
		activity = now2Activity;
	}

	@Override
	public void onClick(View view) {
		activity.showConfirmDialog();
	}
}
