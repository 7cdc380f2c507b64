/*
 * Waits during an upload for the existing remote backup file to finish caching its newer version.
 * It then makes that version current, overwrites it with the local backup file and finishes the
 * upload. It takes the manager's lock so it cannot act during UploadTask's own status check, and
 * it returns at once once dbxFile has been closed.
 */
package pushup.workout.common;

import android.util.Log;

import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFile;
import com.dropbox.sync.android.DbxFileStatus;

import java.io.IOException;

class UploadSyncListener implements DbxFile.Listener
{
	final DropboxSyncManager target;
	
	UploadSyncListener(DropboxSyncManager target)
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
					// Written only after update, so the local contents replace the newest remote
					// version.
					target.dbxFile.writeFromExistingFile(target.backupFile, true);
					target.finishUpload();
				}
			} catch (DbxException e) {
				e.printStackTrace();
				target.reportUploadError(new WorkoutException(e,2));		
			} catch (IOException e) {
				// Local read or write failures are reported with code 3, Dropbox errors with code
				// 2.
				target.reportUploadError(new WorkoutException(e,3));		
				e.printStackTrace();
			}
		}
	}
}
