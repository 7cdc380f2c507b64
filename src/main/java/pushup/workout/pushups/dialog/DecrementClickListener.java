/*
 * Single-tap handler that lowers the dialog's value by one; the dialog stops it at the minimum.
 */
package pushup.workout.pushups.dialog;

import android.view.View;

class DecrementClickListener implements View.OnClickListener {

    final SetNumberDialog dialog;

    DecrementClickListener(SetNumberDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.decrement();
    }
}
