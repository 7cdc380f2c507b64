/*
 * Handles the choice to skip reminders: it clears the alarm-workout flag and the first-remind
 * preference, dismisses the prompt, and replaces the statistic screen with MainActivity.
 */
package pushup.workout.pushups;

import android.content.DialogInterface;
import android.content.Intent;

import pushup.workout.pushups.prefs.PreferenceStore;

class SkipToMainListener implements DialogInterface.OnClickListener{
    final StatisticActivity activity;
    SkipToMainListener(StatisticActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog,int which){
        // With this flag false, the check in TrainingFinishListener no longer opens the reminder
        // prompt.
        PreferenceStore.setAlarmWorkout(activity, false);
        dialog.dismiss();
        Intent home=new Intent(activity,MainActivity.class);
        PreferenceStore.clearFirstRemind(activity);
        activity.finish();
        activity.startActivity(home);	
    }
}
