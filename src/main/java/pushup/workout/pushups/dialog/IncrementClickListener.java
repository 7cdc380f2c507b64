/*
 * Single-tap handler that raises the dialog's value by one; the dialog stops it at the maximum.
 */
package pushup.workout.pushups.dialog;

import android.view.View;

class IncrementClickListener implements View.OnClickListener {

    final SetNumberDialog dialog;

    IncrementClickListener(SetNumberDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.increment();
    }
}
