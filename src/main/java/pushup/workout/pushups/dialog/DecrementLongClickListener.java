/*
 * Starts repeated decrementing on a long press by setting the flag and posting the repeat task;
 * returning true consumes the event.
 */
package pushup.workout.pushups.dialog;

import android.view.View;

class DecrementLongClickListener implements View.OnLongClickListener {

    final SetNumberDialog dialog;

    DecrementLongClickListener(SetNumberDialog dialog) {
        this.dialog= dialog;
    }

    public boolean onLongClick(View v) {
        dialog.decreasing = true;
        dialog.handler.post(dialog.repeatRunnable);
        return true;
    }
}
