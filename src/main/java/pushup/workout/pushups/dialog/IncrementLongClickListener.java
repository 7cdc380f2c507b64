/*
 * Starts repeated incrementing on a long press by setting the flag and posting the repeat task;
 * returning true consumes the event.
 */
package pushup.workout.pushups.dialog;

import android.view.View;

class IncrementLongClickListener implements View.OnLongClickListener {

    final SetNumberDialog dialog;

    IncrementLongClickListener(SetNumberDialog dialog) {
        this.dialog=dialog;
    }

    public boolean onLongClick(View v) {
        dialog.increasing = true;
        dialog.handler.post(dialog.repeatRunnable);
        return true;
    }
}
