/*
 * Uploads locally stored workouts to Google Fit as sessions, then reports the outcome through the
 * manager's handler. Workouts are fetched from the last saved sync time and filtered by start
 * time. They are inserted one at a time with a blocking wait. The saved sync time moves forward
 * after each successful insert, so a later failure keeps the earlier progress.
 */
package pushup.workout.common;

import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pushup.workout.pushups.WorkoutDatabase;
import pushup.workout.pushups.entity.Workouts;
import pushup.workout.pushups.prefs.PreferenceStore;

class FitSessionSyncTask implements Runnable
{
    final GoogleFitManager manager;

    FitSessionSyncTask(GoogleFitManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            long syncTime = PreferenceStore.getGoogleFitSyncTime(manager.context);
            List<Workouts> workoutList = WorkoutDatabase.getInstance().findWorkouts(manager.context, syncTime);
            // A null result is treated as nothing to sync, so the loop is skipped and the success
            // message is sent.
            if (workoutList == null) workoutList = java.util.Collections.emptyList();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(syncTime);
            Date latestDate = calendar.getTime();

            boolean success = true;
            for(Workouts item : workoutList) {
                Date date = DateUtil.toDate(item.getStartTime());
                // Only workouts started after the last synced end time are uploaded
                if(date.after(latestDate)) {
                    SessionInsertRequest request = manager.buildInsertRequest(item);
                    if(request == null) {
                        success = false;
                        break;
                    }
                    // Blocks for up to one minute per workout; a timeout comes back as a
                    // non-success status and stops the loop.
                    Status status = Fitness.SessionsApi.insertSession(manager.client, request).await(1, TimeUnit.MINUTES);
                    if(!status.isSuccess()) {
                        success = false;
                        break;
                    }
                    // Example: sync time 1000, workout A runs 1500 to 2000, and workout B starts
                    // at 1800. A is sent and the mark becomes 2000, so B is skipped because 1800
                    // is not after 2000.
                    latestDate = DateUtil.toDate(item.getEndTime());
                    PreferenceStore.setGoogleFitSyncTime(manager.context, latestDate.getTime());
                }
            }

            // 1 = success, 2 = failure (see TaskHandler)
            if(success) {
                Log.e(GoogleFitManager.TAG, "Session insert succeed");
                manager.handler.sendEmptyMessage(1);
            }
            else {
                manager.handler.sendEmptyMessage(2);
            }
        }
        catch (Exception e) {
            // Any exception, whether from the database, the preferences or the insert, is reported
            // as the failure message.
            manager.handler.sendEmptyMessage(2);
        }
    }
}
