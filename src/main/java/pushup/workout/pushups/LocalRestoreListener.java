/*
 * On a tap, logs a Setting/RestoreItem/Local analytics event, asks the dialog's BackupManager to
 * restore from local storage, and closes the dialog.
 */
package pushup.workout.pushups;

import android.view.View;

import pushup.workout.common.AnalyticsTracker;

class LocalRestoreListener implements View.OnClickListener{
	final RestoreDialog dialog;
	LocalRestoreListener(RestoreDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		AnalyticsTracker.sendEvent(dialog.getContext(), "Setting", "RestoreItem", "Local", 0L);
		dialog.backupManager.restoreFromLocal();
        dialog.dismiss();
		
	}
}
