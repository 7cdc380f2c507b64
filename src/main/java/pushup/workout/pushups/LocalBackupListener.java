package pushup.workout.pushups;

import android.view.View;

import pushup.workout.common.AnalyticsTracker;

/**
 * Logs the choice, starts a backup to local storage, then closes the backup dialog.
 */
class LocalBackupListener implements View.OnClickListener{
	final BackupDialog dialog;
	LocalBackupListener(BackupDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		AnalyticsTracker.sendEvent(dialog.getContext(), "Setting", "BackupItem", "Local", 0L);
		dialog.backupManager.backupToLocal();
		dialog.dismiss();
	}
}
