/*
 * Backs up and restores one local file to a fixed file on the user's Dropbox account. uploadFile
 * and downloadFile store the local file and start UploadTask or DownloadTask on a new thread.
 * Those tasks and the sync listeners share dbxFile, the open remote file, and end through
 * finishUpload, finishDownload or a report method, each of which detaches the listener, closes
 * dbxFile and sets it to null. Results reach the TaskCallback as messages through
 * DropboxSyncHandler, bound to the Looper of the thread that constructs this manager.
 */
package pushup.workout.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dropbox.sync.android.DbxAccountManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DropboxSyncManager
{
	private Context context;
	
	/**
	 * Package-visible so the tasks, listeners and handler in this package can reach these fields
	 * directly.
	 */
	DbxAccountManager accountManager;

	Handler handler;

	TaskCallback resultListener;	
	
	File backupFile;

	/**
	 * The remote file held by the running transfer, or null when none is open; the listeners
	 * ignore notifications once it is null.
	 */
	DbxFile dbxFile;

	DbxFile.Listener uploadListener;
	
	DbxFile.Listener downloadListener;
	
	public DropboxSyncManager(Context context)
	{
		this.context = context;		
		accountManager = DbxAccountManager.getInstance(context.getApplicationContext(), "YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
		handler = new DropboxSyncHandler(this);
		uploadListener = new UploadSyncListener(this);		
		downloadListener = new DownloadSyncListener(this);
	}

	public void linkAccount(int requestCode)
	{
		// The context must be an Activity, or the cast throws; the link result comes back to that
		// activity with the given request code.
		accountManager.startLink((Activity) context, requestCode);
	}

	public void unlinkAccount()
	{
		accountManager.unlink();
	}

	public boolean isLinked()
	{		
		return accountManager.hasLinkedAccount();
	}

	public String getAccountName()
	{		
		String name = null;
		// A linked account whose info is null is unlinked, and null is returned, the same result
		// as with no linked account.
		if (accountManager.hasLinkedAccount()) {
			if (accountManager
					.getLinkedAccount().getAccountInfo() != null) {
				name = accountManager.getLinkedAccount().getAccountInfo().displayName;
			} else {
				accountManager.unlink();
			}
		}
		return name;		
	}

	public void uploadFile(File file) {
		// Start one transfer at a time: backupFile and dbxFile are single fields shared with the
		// running task.
		this.backupFile = file;		
		Thread uploadThread = new Thread(new UploadTask(this));
		uploadThread.start();

	}

	public void downloadFile(File file) {
		// Destination of the copy; finishDownload replaces its contents with the remote file.
		this.backupFile = file;		
		Thread downloadThread = new Thread(new DownloadTask(this));
		downloadThread.start();

	}

	public void setResultListener(TaskCallback listener) 
	{
		this.resultListener = listener;
	}

	/**
	 * Closes the remote file before posting message 0, which the handler delivers as onUploadFinished.
	 */
	final void finishUpload() {		
		if (dbxFile != null) {			
			dbxFile.removeListener(uploadListener);
			dbxFile.close();
			dbxFile = null;
		}
		handler.sendEmptyMessage(0);
	}

	final void finishDownload() {		
		FileChannel src = null;
		FileChannel dest = null;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(this.backupFile);
			dest = out.getChannel();
			// Copies from offset 0 up to the source's size into the local file, which opening the
			// stream has truncated.
			src = dbxFile.getReadStream().getChannel();
			src.transferTo(0, src.size(), dest);			
			// Success is posted only after the whole copy; an error is reported instead.
			handler.sendEmptyMessage(2);			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			reportDownloadError(new WorkoutException(e,1));
		} catch (DbxException e) {
			e.printStackTrace();			
			reportDownloadError(new WorkoutException(e,2));
		} catch (IOException e) {
			e.printStackTrace();			
			reportDownloadError(new WorkoutException(e,1));
		} finally {			
			if (src != null) {
				try {
					src.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (dest != null) {
				try {
					dest.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs on both success and failure; after a failure, reportDownloadError has already
			// closed dbxFile and set it to null, so this block is skipped.
			if (dbxFile != null) {				
				dbxFile.removeListener(downloadListener);
				dbxFile.close();
				dbxFile = null;
			}
		}
	}

	void reportUploadError(WorkoutException ex)
	{
		// Closing and nulling first means a late listener callback finds dbxFile null and returns
		// without acting.
		if (dbxFile != null) {			
			dbxFile.removeListener(uploadListener);
			dbxFile.close();
			dbxFile = null;
		}		
		
		// Message 1 is delivered as onUploadFailed with the exception.
		Message m = new Message();
		m.obj = ex;
		m.what = 1;
		handler.sendMessage(m);
	}
	
	void reportDownloadError(WorkoutException ex)
	{
		if (dbxFile != null) {			
			dbxFile.removeListener(downloadListener);
			dbxFile.close();
			dbxFile = null;
		}		
		
		// Message 3 is delivered as onDownloadFailed with the exception.
		Message m = new Message();
		m.obj = ex;
		m.what = 3;
		handler.sendMessage(m);
	}
	
}
