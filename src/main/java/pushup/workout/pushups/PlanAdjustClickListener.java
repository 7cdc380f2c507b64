/*
 * Leaves the plan screen for the level adjustment screen. It clears the Fcl flag first when it is
 * set, then finishes PlanActivity and starts LevelAdjustActivity.
 */
package pushup.workout.pushups;

import android.content.Intent;
import android.view.View;

import pushup.workout.pushups.prefs.PreferenceStore;

class PlanAdjustClickListener implements View.OnClickListener {
    final PlanActivity activity;

    PlanAdjustClickListener(PlanActivity host) {
        activity = host;
    }

    @Override
    public void onClick(View view) {
        if (PreferenceStore.isFcl(activity)) {
            PreferenceStore.clearFcl(activity);
        }
        Intent intent = new Intent(activity, LevelAdjustActivity.class);
        activity.finish();
        activity.startActivity(intent);
    }
}
