package pushup.workout.pushups.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stops the repeat when the finger lifts or the touch is cancelled, clearing both flags. Returns
 * false so click handling still runs.
 */
class IncrementTouchListener implements View.OnTouchListener {

    final SetNumberDialog dialog;

    IncrementTouchListener(SetNumberDialog dialog) {
        this.dialog =dialog;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dialog.increasing = false;
            dialog.decreasing = false;
            dialog.handler.removeCallbacks(dialog.repeatRunnable);
        }
        return false;
    }
}
