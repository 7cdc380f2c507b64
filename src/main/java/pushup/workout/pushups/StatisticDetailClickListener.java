/*
 * Shares the current practice result: each tap builds a new ShareHelper on the statistic screen
 * and passes it the activity's current count.
 */
package pushup.workout.pushups;

import android.view.View;

class StatisticDetailClickListener implements View.OnClickListener{
    final StatisticActivity activity;
    StatisticDetailClickListener(StatisticActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        ShareHelper shareHelper=new ShareHelper(activity);
        shareHelper.sharePractice(activity.count);
    }
}
