/*
 * Passes the sync task's result codes to the manager's callback on the thread whose looper this
 * handler was created on.
 */
package pushup.workout.common;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TaskHandler extends Handler {
    /**
     * Held weakly so queued messages don't keep the manager alive; once it is collected, messages
     * are dropped.
     */
    private WeakReference<GoogleFitManager> owner;

    public TaskHandler(GoogleFitManager manager) {
        owner = new WeakReference<GoogleFitManager>(manager);
    }

    @Override
    public void handleMessage(Message msg) {
        GoogleFitManager manager = owner.get();
        if (manager == null)
            return;

        // Codes other than 1 and 2 are ignored, and every failure reaches the callback as error
        // code 1002.
        switch (msg.what) {
            case 1:
                if (manager.callback != null)
                    manager.callback.onSyncCompleted();
                break;
            case 2:
                if (manager.callback != null)
                    manager.callback.onSyncFailed(1002);
                break;
        }
    }
}
