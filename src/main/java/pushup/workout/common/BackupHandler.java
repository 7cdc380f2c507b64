/*
 * Turns numbered messages from the backup, restore and unlink workers into feedback for a
 * BackupManager on this handler's thread. Codes 0 to 4 all dismiss the progress dialog. Codes 1
 * and 2 also show a backup success or failure toast, and codes 3 and 4 do the same for restore.
 * The manager is held only weakly, so a message that arrives after it has been collected is
 * dropped.
 */
package pushup.workout.common;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import pushup.workout.pushups.R;

class BackupHandler extends Handler {
	private WeakReference<BackupManager> managerRef;

	public BackupHandler(BackupManager manager) {
		this.managerRef = new WeakReference<BackupManager>(manager);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final BackupManager manager = managerRef.get();
		if (manager == null) {
			return;
		}
		switch (msg.what) {
		case 0:
			manager.dismissProgress();
			break;
		case 1:
			manager.dismissProgress();
			// The success text is the string resource followed directly by the local backup file's
			// absolute path, with no separator added.
			String backupSuccess = manager.context
					.getString(R.string.backupsucceed)
					+ BackupManager.getLocalBackupFile().getAbsolutePath();
			Toast.makeText(manager.context, backupSuccess, Toast.LENGTH_SHORT)
					.show();
			Log.d("BACKUP", "local backup complete...");
			break;
		case 2:
			manager.dismissProgress();
			Toast.makeText(manager.context,
					manager.context.getString(R.string.backupfailed),
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			manager.dismissProgress();
			Toast.makeText(manager.context, R.string.restoresucceed,
					Toast.LENGTH_SHORT).show();
			Log.d("Restore", "Local Restore complete...");
			break;
		case 4:
			manager.dismissProgress();
			Toast.makeText(manager.context, R.string.restorefailed,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}
}
