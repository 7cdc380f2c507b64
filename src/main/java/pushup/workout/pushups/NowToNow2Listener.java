/*
 * Click handler that finishes NowActivity and starts Now2Activity in its place, so NowActivity is
 * not left on the back stack.
 */
package pushup.workout.pushups;

import android.content.Intent;
import android.view.View;

class NowToNow2Listener implements View.OnClickListener {

	final NowActivity activity;

	NowToNow2Listener(NowActivity nowActivity) {
		activity = nowActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, Now2Activity.class);
		activity.finish();
		activity.startActivity(intent);
	}
}
