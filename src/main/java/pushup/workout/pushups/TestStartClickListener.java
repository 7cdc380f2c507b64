package pushup.workout.pushups;

import android.content.Intent;
import android.view.View;

/**
 * Starts the level test: opens the max test again; its result sets the next sheet's plan.
 */
class TestStartClickListener implements View.OnClickListener {

	final TestActivity activity;

	TestStartClickListener(TestActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, Now2Activity.class);
		activity.finish();
		activity.startActivity(intent);
	}
}
