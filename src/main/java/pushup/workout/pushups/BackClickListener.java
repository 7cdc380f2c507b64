package pushup.workout.pushups;

import android.view.View;

/**
 * Back on the max test: leaves it as the back key does.
 */
class BackClickListener implements View.OnClickListener {

	final Now2Activity activity;

	BackClickListener(Now2Activity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		activity.goBack();
	}
}
