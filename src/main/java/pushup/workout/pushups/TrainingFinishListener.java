/*
 * Finishes a practice session from the statistic screen. It settles the all-time and today record
 * preferences from the activity's count, passes the last practice record's level and the count to
 * updateRecordNum, and then shows the reminder prompt or moves to ChartActivity. After that the
 * workout record is saved and, if Google Fit sync is on and a network is available, a fit sync
 * starts; these still run because finish only asks for the screen to close and the method
 * continues.
 */
package pushup.workout.pushups;

import android.content.Intent;
import android.view.View;

import pushup.workout.common.NetworkChecker;
import pushup.workout.pushups.prefs.PreferenceStore;

class TrainingFinishListener  implements View.OnClickListener{
    final StatisticActivity activity;
    TrainingFinishListener(StatisticActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v){
        activity.resultPageView.hide();
        // A count above the stored record replaces it, so a count of 30 over a record of 25 stores
        // 30. Otherwise, if the activity flagged a new record, the record is settled against the
        // backup: the count wins only if it beats the backup, and if not the backup is written to
        // both keys.
        if(activity.count>PreferenceStore.getRecord(activity)){
            PreferenceStore.setRecord(activity,activity.count);
        }
        else if(activity.newRecord){
            int recordBackUp=PreferenceStore.getRecordBackUp(activity);
            if(activity.count>recordBackUp){
                PreferenceStore.setRecord(activity,activity.count);
            }
            else{
                PreferenceStore.setRecord(activity,recordBackUp);
                PreferenceStore.setRecordBackUp(activity,recordBackUp);
            }
        }
        // Today's total follows the same rule, with the session added to todayBaseCount; a base of
        // 20 and a count of 15 give 35, stored if above today's record.
        if(activity.todayBaseCount+activity.count>PreferenceStore.getTodayRecord(activity)){
            PreferenceStore.setTodayRecord(activity,activity.todayBaseCount+activity.count);		
        }
        else if(activity.newDayRecord){
            int todayRecordBackUp=PreferenceStore.getTodayRecordBackUp(activity);
            if(activity.todayBaseCount+activity.count>todayRecordBackUp){
                PreferenceStore.setTodayRecord(activity,activity.todayBaseCount+activity.count);
            }
            else{
                PreferenceStore.setTodayRecord(activity,todayRecordBackUp);
                PreferenceStore.setTodayRecordBackUp(activity,todayRecordBackUp);
            }
        }
        WorkoutSettings lastRecord=WorkoutDatabase.getInstance().loadLastRecord(activity,RecordType.PRACTICE);
        WorkoutDatabase.getInstance().updateRecordNum(activity,lastRecord.getLevel(),activity.count);
        // The prompt opens only when the alarm is off, alarm workouts are enabled and the
        // first-remind flag is still set; EnableReminderListener and SkipToMainListener both clear
        // that flag.
        if(WorkoutDatabase.getInstance().loadAlarmSettings(activity).getTurnOn()==0&&PreferenceStore.isAlarmWorkout(activity)&&PreferenceStore.isFirstRemind(activity)){
            activity.showAlarmDialog();
        }		
        else{
            Intent chart=new Intent(activity,ChartActivity.class);
            activity.finish();
            activity.startActivity(chart);
        }
        activity.saveWorkoutRecord();
        if(PreferenceStore.isSyncGoogleFit(activity) && NetworkChecker.isNetworkAvailable(activity)){
            activity.startFitSync();
        }	
    }
}
