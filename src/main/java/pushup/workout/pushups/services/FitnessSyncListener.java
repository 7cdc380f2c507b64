/*
 * Receives GoogleFitManager callbacks for FitnessSyncService. It stops the service after every
 * outcome except a successful connection. A completed or failed sync posts a notification first; a
 * failed connection stops the service without one.
 */
package pushup.workout.pushups.services;

import android.util.Log;

import pushup.workout.common.FitCallback;

class FitnessSyncListener implements FitCallback {

    final FitnessSyncService service ;
    FitnessSyncListener(FitnessSyncService service) {
        this.service = service;
    }

    /**
     * The service keeps running here, waiting for a sync result.
     */
    @Override
    public void onConnected() {
    }

    @Override
    public void onConnectionFailed(int errorCode) {
        service.stopSelf();
    }

    @Override
    public void onSyncCompleted() {
        Log.e("FitnessSyncService", "Sync succeed");
        service.notifySyncSuccess();
        service.stopSelf();
    }

    @Override
    public void onSyncFailed(int errorCode) {
        Log.e("FitnessSyncService", "sync failed");
        service.notifySyncFailure(errorCode);
        service.stopSelf();
    }
}
