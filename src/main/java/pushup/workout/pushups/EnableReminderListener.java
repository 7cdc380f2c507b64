/*
 * Handles the choice to enable reminders: it dismisses the prompt, switches the stored alarm on,
 * clears the first-remind preference, and replaces the statistic screen with ReminderSettings.
 */
package pushup.workout.pushups;

import android.content.DialogInterface;
import android.content.Intent;

import pushup.workout.pushups.prefs.PreferenceStore;

class EnableReminderListener implements DialogInterface.OnClickListener{
    final StatisticActivity activity;
    EnableReminderListener(StatisticActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent setReminder=new Intent(activity,ReminderSettings.class);
        AlarmSettings alarm=WorkoutDatabase.getInstance().loadAlarmSettings(activity);
        // A turn-on value of 1 is written and saved before the new screen starts, so the stored
        // alarm is already on when ReminderSettings opens.
        alarm.setTurnOn(1);
        WorkoutDatabase.getInstance().saveAlarmSettings(activity, alarm);
        PreferenceStore.clearFirstRemind(activity);
        activity.finish();
        activity.startActivity(setReminder);	
    }
}
