package pushup.workout.common;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Delivers sync results to the callback on this handler's looper thread; the weak reference lets
 * the manager be collected while a sync is running.
 */
class TaskHandler extends Handler {
    private WeakReference<GoogleFitManager> owner;

    public TaskHandler(GoogleFitManager task) {
        owner = new WeakReference<GoogleFitManager>(task);
    }

    @Override
    public void handleMessage(Message msg) {
        GoogleFitManager task = owner.get();
        // Messages that arrive after the manager has been collected are dropped.
        if (task == null)
            return;

        switch (msg.what) {
            case 1:
                if (task.callback != null)
                    task.callback.onSyncCompleted();
                break;
            case 2:
                if (task.callback != null)
                    task.callback.onSyncFailed(1002);
                break;
        }
    }
}
