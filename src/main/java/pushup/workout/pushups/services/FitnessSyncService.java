/*
 * An unbound service that starts a Google Fit sync as soon as it is created and reports the
 * outcome as a notification. onCreate builds a GoogleFitManager with a FitnessSyncListener, which
 * calls notifySyncSuccess or notifySyncFailure and then stops the service. Both notifications use
 * id 2, so a later one replaces an earlier one, and tapping either sends the same broadcast
 * action.
 */
package pushup.workout.pushups.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import pushup.workout.common.GoogleFitManager;
import pushup.workout.pushups.R;

public class FitnessSyncService extends Service {

    private GoogleFitManager syncManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A sync begins only when the service is created; starting it again while it runs does not
        // call onCreate, so no second sync begins.
        startSync();
    }

    private void startSync() {
        Log.e("FitnessService", "start");
        syncManager = new GoogleFitManager(this, new FitnessSyncListener(this));
        syncManager.startSync();
    }

    protected void notifySyncSuccess() {
        NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Intent intent = new Intent();
        intent.setAction("pushup.workout.pushups.googlefit.sync");
        // Request code 0 with FLAG_UPDATE_CURRENT makes both notifications share one PendingIntent
        // for this action.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.drawable.icon_workoutnow);
        // Tapping the notification also removes it.
        builder.setAutoCancel(true);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(getString(R.string.google_fit_sync_success));
        builder.setContentIntent(pendingIntent);
        nm.notify(2, builder.build());
    }

    protected void notifySyncFailure(int errorCode) {
        NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Intent intent = new Intent();
        intent.setAction("pushup.workout.pushups.googlefit.sync");
        // Same broadcast and PendingIntent as the success notification; only the text differs.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.drawable.icon_workoutnow);
        builder.setAutoCancel(true);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(getString(R.string.google_fit_sync_fail));
        builder.setContentIntent(pendingIntent);
        nm.notify(2, builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
