/*
 * Handles the easy answer on the task result page. It hides the page, logs a screen view, and
 * inserts a new training record copied from the last one, stamped with today's date and progress
 * 0. While the record's rest value is under 23, the value is raised by one and the user goes to
 * ExitActivity. At 23 or more the value stays, finish difficulty rises, the random count is
 * adjusted, and the user goes to CongratulationsActivity on the first finish or to ChartActivity
 * afterwards. With no training record, nothing happens after the screen view.
 */
package pushup.workout.pushups;

import android.content.Intent;
import android.view.View;

import java.util.Date;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.pushups.prefs.PreferenceStore;

class TaskEasyClickListener implements View.OnClickListener{
    final TaskActivity activity;
    TaskEasyClickListener(TaskActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v){
        activity.resultPageView.hide();
        AnalyticsTracker.sendScreenView(activity, "TaskActivity/easy");
        Date date=new Date();
        WorkoutSettings training=WorkoutDatabase.getInstance().loadLastRecord(activity, RecordType.TRAINING);
        if(training!=null){
            // workoutCount and target are copied from the record onto the activity before
            // branching, and the record's rest value is the number compared with 23.
            activity.workoutCount=training.getRest();
            activity.target=training.getTarget();
            // Example: rest 5 gives a new record with rest 6, and rest 22 gives 23, so the next
            // easy answer takes the finish branch.
            if(activity.workoutCount<23){
                // Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1;
                // getDate is the day of the month. The three values go into day, set and count as
                // stored.
                training.setDay(date.getYear()+1900);
                training.setSet(date.getMonth()+1);
                training.setCount(date.getDate());
                training.setRest(activity.workoutCount+1);
                training.setProgress(0);
                training.setPlan(RecordType.TRAINING);
                WorkoutDatabase.getInstance().insertRecord(activity, training);
                Intent waitToSet=new Intent(activity,ExitActivity.class);
                activity.finish();
                activity.startActivity(waitToSet);
            }
            else{
                training.setDay(date.getYear()+1900);
                training.setSet(date.getMonth()+1);
                training.setCount(date.getDate());
                training.setProgress(0);
                training.setPlan(RecordType.TRAINING);
                WorkoutDatabase.getInstance().insertRecord(activity, training);
                // The finish difficulty is read and written back one higher, so 2 becomes 3.
                int difficultyDiff=PreferenceStore.getFinishDiff(activity);
                PreferenceStore.setFinishDiff(activity,difficultyDiff+1);
                PreferenceStore.adjustRandomCount(activity,true);
                Intent finish=new Intent();
                // The first-finish flag is reset once used, so only the first finish shows
                // CongratulationsActivity.
                if(PreferenceStore.isFirstFinish(activity)){
                    finish.setClass(activity,CongratulationsActivity.class);
                    PreferenceStore.resetFirstFinish(activity);		
                }
                else finish.setClass(activity,ChartActivity.class);
                activity.finish();
                activity.startActivity(finish);
            }
        }
    }
}
