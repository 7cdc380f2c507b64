/*
 * An AsyncTask that keeps a reference to an AdMobActivity; its background step does no work and
 * returns null.
 */
package pushup.workout.pushups;

import android.os.AsyncTask;

class AdMobLoadTask extends AsyncTask<Void, Void, Void> {
	final AdMobActivity activity;

	AdMobLoadTask(AdMobActivity _activity) {
		super();
		activity = _activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}
}
