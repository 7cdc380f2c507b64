/*
 * Runs on the thread that downloadFile starts: it waits for the Dropbox file system's first sync
 * and opens the fixed backup path at the root. When the cached copy is current it finishes the
 * download at once; otherwise it registers the download listener to finish later. A missing remote
 * file, a Dropbox error or any other exception becomes a download error report, while an
 * authorization failure posts message 5 so the handler starts a relink.
 */
package pushup.workout.common;

import android.util.Log;

import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFileStatus;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;

class DownloadTask implements Runnable
{	
	final DropboxSyncManager target;
	
	DownloadTask(DropboxSyncManager target)
	{
		this.target = target;
	}
	
	@Override
	public void run() {
		try {			
			DbxFileSystem dbxFs = DbxFileSystem.forAccount(target.accountManager.getLinkedAccount());
			DbxPath backupPath = new DbxPath(DbxPath.ROOT, "pushup.puud");
			// Blocks this worker thread until the file system's first sync has completed.
			if (!dbxFs.hasSynced()) {
				Log.d("DropboxSync", "Waiting for first sync to complete...");
				dbxFs.awaitFirstSync();				
			}
			if (!dbxFs.exists(backupPath)) {
				Log.d("DropboxSync", "backup file doesn't exsits on dropbox,abort");				
				target.reportDownloadError(new WorkoutException("no sync file found",0));
				return;
			} else {
				// Stored on the manager so finishDownload, the listener and the error path can
				// read the file and later close it.
				target.dbxFile = dbxFs.open(backupPath);				
				DbxFileStatus fileSyncStatus = target.dbxFile.getSyncStatus();				
				// Both flags must hold; a cached but stale copy goes to the listener branch.
				if (fileSyncStatus.isCached && fileSyncStatus.isLatest) {
					Log.d("DropboxSync", "backup file cache is latest...");
					target.finishDownload();
				} else {
					Log.d("DropboxSync", "backup file cache is not latest,add listener");
					// The listener is added before the status is checked again, so a sync that
					// ends in between is not missed; the lock, which the listener takes too, keeps
					// it from finishing the download while this check runs.
					synchronized (target) {
						target.dbxFile.addListener(target.downloadListener);
						fileSyncStatus = target.dbxFile.getSyncStatus();					
						if (fileSyncStatus.isCached && fileSyncStatus.isLatest) {
							Log.d("DropboxSync", "backup file cache sync already right after add listener,remove listener");
							target.dbxFile.removeListener(target.downloadListener);
							target.finishDownload();						
						}
					}
				}
			}
		} catch (DbxException.Unauthorized e) {
			// Caught before DbxException, its superclass, so an authorization failure leads to
			// relinking rather than an error report.
			e.printStackTrace();
			target.handler.sendEmptyMessage(5);
		} catch (DbxException e) {
			e.printStackTrace();
			target.reportDownloadError(new WorkoutException(e,2));
		} catch (Exception ex) {
			ex.printStackTrace();
			target.reportDownloadError(new WorkoutException(ex,2));
		}
	}
}
