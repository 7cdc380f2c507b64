/*
 * Reacts to change notifications on the remote backup file during a download. Once the newer
 * version is cached, or none is pending, it makes that version current and calls finishDownload.
 * It takes the manager's lock so it cannot act during DownloadTask's own status check, and it
 * returns at once when the file is already closed.
 */
package pushup.workout.common;

import android.util.Log;

import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFile;
import com.dropbox.sync.android.DbxFileStatus;

class DownloadSyncListener implements DbxFile.Listener
{
	final DropboxSyncManager target;
	
	DownloadSyncListener(DropboxSyncManager target)
	{
		this.target = target;
	}
	
	@Override
	public void onFileChange(DbxFile file) {
		synchronized (target) {
			if (target.dbxFile == null) {
				Log.d("DropboxSync", "backup file already closed");
				return;
			}
			Log.d("DropboxSync", "backup file cache status changed...");
			try {
				DbxFileStatus status = file.getNewerStatus();
				if (status == null || status.isCached) {
					Log.d("DropboxSync", "backup file cache sync finished");
					target.dbxFile.update();
					target.finishDownload();
				}
			} catch (DbxException e) {
				e.printStackTrace();
				target.reportDownloadError(new WorkoutException(e,2));
			}
		}
	}
}
