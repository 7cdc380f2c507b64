/*
 * Receives Google Fit connection results from a GoogleFitManager and turns them into app actions.
 * With showResult set, it stores the sync setting and broadcasts the outcome locally; otherwise a
 * successful connection starts FitnessSyncService. Each connection outcome then clears the
 * launcher's shared manager, so the next startSync builds a fresh one.
 */
package pushup.workout.pushups.fitsync;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import pushup.workout.common.FitCallback;
import pushup.workout.pushups.prefs.PreferenceStore;
import pushup.workout.pushups.services.FitnessSyncService;

class FitnessSyncCallback implements FitCallback {

    final FitnessSyncLauncher launcher;
    /**
     * Set per startSync call; it selects between reporting the outcome and quietly starting the
     * service.
     */
    final boolean showResult;
    /**
     * Used as the context for preference writes, local broadcasts and startService.
     */
    final Activity activity;

    FitnessSyncCallback(FitnessSyncLauncher launcher,
                        boolean showResult, Activity context) {
        this.launcher = launcher;
        this.showResult = showResult;
        this.activity = context;
    }

    @Override
    public void onSyncCompleted() {
        // sync completed, do nothing
    }

    @Override
    public void onSyncFailed(int statusCode) {
        // sync failed, do nothing
    }


    @Override
    public void onConnected() {
        // Connected: either enable syncing and broadcast the result,
        // or just start the sync service.
        if (showResult) {
            PreferenceStore.setSyncGoogleFit(activity, true);
            // Receivers of this action read the boolean extra "result": true here, and false in
            // onConnectionFailed.
            Intent syncIntent = new Intent("pushup.workout.pushups.fitness");
            syncIntent.putExtra("result", true);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(syncIntent);
        } else
            activity.startService(new Intent(activity, FitnessSyncService.class));
        // Drops the cached GoogleFitManager so a later startSync creates a new one with the new
        // activity and flag.
        FitnessSyncLauncher.clearInstance();
    }

    @Override
    public void onConnectionFailed(int errorCode) {
        // Without showResult, a failed connection changes nothing stored.
        if (showResult) {
            // Connection failed: broadcast the failure and disable syncing
            Intent syncIntent = new Intent("pushup.workout.pushups.fitness");
            syncIntent.putExtra("result", false);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(syncIntent);
            PreferenceStore.setSyncGoogleFit(activity, false);
        }
        FitnessSyncLauncher.clearInstance();
    }

}
