/*
 * Click handler that delegates to Now2Activity.simulateTap and does nothing else.
 */
package pushup.workout.pushups;

import android.view.View;

class StartClickListener implements View.OnClickListener {

	final Now2Activity activity;

	StartClickListener(Now2Activity now2Activity) {
		activity = now2Activity;
	}

	@Override
	public void onClick(View view) {
		activity.simulateTap();
	}
}
