/*
 * Ends a long-press repeat when the finger lifts: it clears both direction flags and removes any
 * pending refreshTask from the handler.
 */
package pushup.workout.pushups;

import android.view.MotionEvent;
import android.view.View;

class RepeatStopTouchListener implements View.OnTouchListener{
    final StatisticActivity activity;
    RepeatStopTouchListener(StatisticActivity activity){
        this.activity=activity;
    }
    @Override
    public boolean onTouch(View v,MotionEvent event){
        
        if (event.getAction()== MotionEvent.ACTION_UP){
            activity.increasing=false;
            activity.decreasing=false;
            activity.handler.removeCallbacks(activity.refreshTask);
        }
        // Returning false leaves the event to the view, so its normal click and long-click
        // handling still run.
        return false;
    }
}
