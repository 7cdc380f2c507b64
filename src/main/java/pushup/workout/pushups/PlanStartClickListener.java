/*
 * Starts a workout from the plan screen. It resets the repeat value to 0 and raises the stored
 * access count by one, then finishes PlanActivity and launches DoActivity.
 */
package pushup.workout.pushups;

import android.content.Intent;
import android.view.View;

import pushup.workout.pushups.prefs.PreferenceStore;

class PlanStartClickListener implements View.OnClickListener {
    final PlanActivity activity;

    PlanStartClickListener(PlanActivity host) {
        activity = host;
    }

    @Override
    public void onClick(View view) {
        PreferenceStore.setRepeat(activity, 0);
        int accCnt = PreferenceStore.getAccessCount(activity);
        // The count is read and then written back, so a stored count of 4 becomes 5.
        PreferenceStore.setAccessCount(activity, accCnt + 1);
        Intent intent = new Intent(activity, DoActivity.class);
        activity.finish();
        activity.startActivity(intent);
    }
}
