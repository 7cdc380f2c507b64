/*
 * Dialog button handler that ends the workout. It saves the shown total, raises the stored level
 * by one, and replaces Now2Activity with IntroduceActivity.
 */
package pushup.workout.pushups;

import android.content.DialogInterface;
import android.content.Intent;

import pushup.workout.pushups.prefs.PreferenceStore;

class FinishAndIntroduceListener implements DialogInterface.OnClickListener {

	final Now2Activity activity;

	FinishAndIntroduceListener(Now2Activity now2Activity) {
		activity = now2Activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Intent intent = new Intent(activity, IntroduceActivity.class);
		// countText holds count + baseCount as plain digits, so parsing it yields the total the
		// user sees.
		activity.saveResult(Integer.parseInt(activity.countText.getText().toString()));

		// update level
		int level = PreferenceStore.getLevel(activity, 0) + 1;
		// getLevel falls back to 0 when no level is stored, so the first finish stores 1.
		PreferenceStore.setLevel(activity, level);

		activity.finish();
		activity.startActivity(intent);
	}
}
