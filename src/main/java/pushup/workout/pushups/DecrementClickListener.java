/*
 * Forwards each tap on the decrement control to the statistic screen's decreaseCount.
 */
package pushup.workout.pushups;

import android.view.View;

class DecrementClickListener implements View.OnClickListener{
    final StatisticActivity activity;
    DecrementClickListener(StatisticActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.decreaseCount();
    }
}
