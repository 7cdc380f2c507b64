/*
 * Click handler for the introduction screen: it finishes the introduction and starts the plan
 * screen, so the introduction is not left on the back stack.
 */
package pushup.workout.pushups;

import android.content.Intent;
import android.view.View;

class IntroduceNextClickListener implements View.OnClickListener {
	final IntroduceActivity activity;

	IntroduceNextClickListener(IntroduceActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PlanActivity.class);
		activity.finish();
		activity.startActivity(intent);
	}
}
