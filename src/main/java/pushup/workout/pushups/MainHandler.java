/*
 * Runs MainActivity work from posted messages, holding the activity only weakly so that a queued
 * message does not keep a destroyed screen alive. If the activity has been collected, the message
 * is dropped. Code 10001 starts initApp and code 1000 starts a backup sync with the activity's
 * handler.
 */
package pushup.workout.pushups;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import pushup.workout.common.BackupManager;

class MainHandler extends Handler {
	WeakReference<MainActivity> activityRef;

	public MainHandler(MainActivity _activity) {
		super();
		activityRef = new WeakReference<MainActivity>(_activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		MainActivity activity = activityRef.get();
		if (activity == null)
			return;

		switch (msg.what) {
		case 10001:
			activity.initApp();
			break;
		case 1000:
			new BackupManager(activity).autoSync(activity.handler);
			break;
		}
	}
}
