/*
 * Runs on the thread that uploadFile starts and writes the local backup file to a fixed path at
 * the root of the linked Dropbox account. After waiting for the first sync, it creates the remote
 * file if missing, writes at once when an existing copy is cached and latest, and otherwise leaves
 * the write to the upload listener. Dropbox errors are reported with code 2 and local I/O or other
 * failures with code 1, while an authorization failure posts message 4 so the handler relinks.
 */
package pushup.workout.common;

import android.util.Log;

import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFileStatus;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;

import java.io.IOException;

class UploadTask implements Runnable
{
	final DropboxSyncManager target;
	
	UploadTask(DropboxSyncManager target)
	{
		this.target = target;
	}
	
	@Override
	public void run() {
		try {			
			DbxFileSystem dbxFs = DbxFileSystem.forAccount(target.accountManager.getLinkedAccount());
			DbxPath backupPath = new DbxPath(DbxPath.ROOT, "pushup.puud");
			if (!dbxFs.hasSynced()) {
				Log.d("DropboxSync", "Waiting for first sync to complete...");
				dbxFs.awaitFirstSync();				
			}
			if (!dbxFs.exists(backupPath)) {
				Log.d("DropboxSync", "file not exsits on dropbox,create new file");				
				// A newly created file has no remote version to wait for, so it is written right
				// away.
				target.dbxFile = dbxFs.create(backupPath);				
				target.dbxFile.writeFromExistingFile(target.backupFile, true);
				target.finishUpload();
			} else {
				target.dbxFile = dbxFs.open(backupPath);				
				DbxFileStatus fileSyncStatus = target.dbxFile.getSyncStatus();				
				if (fileSyncStatus.isCached && fileSyncStatus.isLatest) {
					Log.d("DropboxSync", "file was cached and is latest");
					// Both flags hold, so the write replaces the latest remote version directly.
					target.dbxFile.writeFromExistingFile(target.backupFile, true);
					target.finishUpload();
				} else {
					Log.d("DropboxSync", "file was not cached or is not latest,add listener");
					// The listener is added before the status is checked again, so a sync that
					// ends between the two checks is not missed; the lock, which the listener takes
					// too, keeps it from finishing the upload while this check runs.
					synchronized (target) {
						target.dbxFile.addListener(target.uploadListener);
						fileSyncStatus = target.dbxFile.getSyncStatus();					
						if (fileSyncStatus.isCached && fileSyncStatus.isLatest) {
							Log.d("DropboxSync", "file was sync already right after add listener,remove listener");
							target.dbxFile.removeListener(target.uploadListener);
							target.dbxFile.writeFromExistingFile(target.backupFile, true);
							target.finishUpload();
						}
					}
				}
			}
		} catch (DbxException.Unauthorized e) {
			// Caught before its superclass DbxException, so the upload is not reported as failed;
			// the handler starts a relink instead.
			e.printStackTrace();
			target.handler.sendEmptyMessage(4);
		} catch (DbxException e) {
			e.printStackTrace();
			target.reportUploadError(new WorkoutException(e,2));		
		} catch (IOException e) {
			e.printStackTrace();
			target.reportUploadError(new WorkoutException(e,1));
		} catch (Exception ex) {
			ex.printStackTrace();
			target.reportUploadError(new WorkoutException(ex,1));
		}
	}
}
