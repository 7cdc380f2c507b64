package pushup.workout.common;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the result callbacks on the manager's looper thread. resultListener must be set before any
 * transfer finishes, or a message throws here.
 */
class DropboxSyncHandler extends Handler
{
	final DropboxSyncManager target;
	
	DropboxSyncHandler(DropboxSyncManager target)
	{
		this.target = target;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 0:			
			target.resultListener.onUploadFinished();
			break;
		case 1:
			target.resultListener.onUploadFailed((WorkoutException)msg.obj);
			break;
		case 2:
			target.resultListener.onDownloadFinished();
			break;
		case 3:
			target.resultListener.onDownloadFailed((WorkoutException)msg.obj);
			break;
		// relink the account after an authorization failure
		case 4:
			// The request codes 10 and 11 tell the caller's link result whether an upload or a
			// download failed.
			target.linkAccount(10);
			break;
		case 5:
			target.linkAccount(11);
			break;
		default:
			break;
		}
	}
}
