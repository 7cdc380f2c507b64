package pushup.workout.pushups.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stops the repeat when the finger lifts or the touch is cancelled. Returns false so the click and
 * long-click listeners still get the event.
 */
class DecrementTouchListener implements View.OnTouchListener {

    final SetNumberDialog dialog;

    DecrementTouchListener(SetNumberDialog dialog) {
        this.dialog=dialog;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dialog.decreasing = false;
            dialog.handler.removeCallbacks(dialog.repeatRunnable);
        }
        return false;
    }
}
