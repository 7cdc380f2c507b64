/*
 * Starts a repeating increment on a long press by raising the activity's increasing flag and
 * posting the shared refreshTask to its handler.
 */
package pushup.workout.pushups;

import android.view.View;

class IncrementLongClickListener implements View.OnLongClickListener{
    final StatisticActivity activity;
    IncrementLongClickListener(StatisticActivity activity){
        this.activity=activity;
    }
    @Override
    public boolean onLongClick(View v) {
        activity.increasing=true;
        activity.handler.post(activity.refreshTask);
        // Returning true consumes the long press, so the view's plain click does not also fire.
        return true;
    }
}
