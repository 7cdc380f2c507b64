/*
 * Handles the right answer on the task result page. Unlike the easy answer, it writes no record
 * and only navigates, based on the activity's workoutCount. Below 23 it goes to ExitActivity;
 * otherwise it goes to CongratulationsActivity on the first finish, resetting that flag, or to
 * ChartActivity after that.
 */
package pushup.workout.pushups;

import android.content.Intent;
import android.view.View;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.pushups.prefs.PreferenceStore;

class TaskRightClickListener implements View.OnClickListener{
    final TaskActivity activity;
    TaskRightClickListener(TaskActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v){
        activity.resultPageView.hide();
        AnalyticsTracker.sendScreenView(activity, "TaskActivity/right");
        // Example: workoutCount 22 goes to ExitActivity, while 23 goes to one of the finish
        // screens.
        if(activity.workoutCount<23){
            Intent waitToSet=new Intent(activity,ExitActivity.class);
            activity.finish();
            activity.startActivity(waitToSet);
        }
        else{
            Intent finish=new Intent();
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
