/*
 * Forwards each tap on the increment control to the statistic screen's increaseCount.
 */
package pushup.workout.pushups;

import android.view.View;

class IncrementClickListener implements View.OnClickListener{
    final StatisticActivity activity;
    IncrementClickListener(StatisticActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.increaseCount();
    }
}
