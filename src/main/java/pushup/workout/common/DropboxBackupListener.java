/*
 * Turns the Dropbox manager's upload and download results into user feedback. Each outcome shows a
 * toast and dismisses the manager's progress dialog. A finished upload also clears the backup
 * directory and records the time. A finished download is unzipped and applied through the manager,
 * keeping the device's data version.
 */
package pushup.workout.common;

import android.util.Log;
import android.widget.Toast;

import pushup.workout.pushups.R;
import pushup.workout.pushups.prefs.PreferenceStore;

/**
 * Receives the Dropbox results of the backup upload and the restore download.
 */
class DropboxBackupListener implements TaskCallback {

	final BackupManager manager;

	DropboxBackupListener(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onUploadFinished() {
		// The zip and the preference file are no longer needed once the upload has finished.
		BackupManager.clearBackupDir();
        Log.d("BACKUP", "backup to dropbox succeed");
        // Record last backup time
        PreferenceStore.setDropboxLastBackupTime(manager.context, System.currentTimeMillis());

        Toast.makeText(manager.context, R.string.backupsucceed, Toast.LENGTH_SHORT).show();
        manager.dismissProgress();
	}

	@Override
	public void onDownloadFinished() {
		// Read before the restore and written back only on success, as restoreFromLocal does.
		int dataVersion = PreferenceStore.getDataVersion(manager.context);
    	boolean success = manager.unzipAndRestore(BackupManager.getBackupDir());
        if (success) {
            Log.d("Restore", "restore from dropbox succeed");
            PreferenceStore.setDataVersion(manager.context, dataVersion);
            
            PreferenceStore.setDropboxLastRestoreTime(manager.context, System.currentTimeMillis());
            Toast.makeText(manager.context, R.string.restoresucceed, Toast.LENGTH_SHORT).show();
        } else {
        	Toast.makeText(manager.context, R.string.restorefailed, Toast.LENGTH_SHORT).show();
        }
		manager.dismissProgress();
	}

	@Override
	public void onUploadFailed(WorkoutException e) {
        Log.d("BACKUP", "backup failed");
        Toast.makeText(manager.context, R.string.backupfailed, Toast.LENGTH_SHORT).show();;
        manager.dismissProgress();
	}

	@Override
	public void onDownloadFailed(WorkoutException e) {
        Log.d("Restore", "restore failed");
        Toast.makeText(manager.context, R.string.restorefailed, Toast.LENGTH_SHORT).show();
        manager.dismissProgress();
	}
}
