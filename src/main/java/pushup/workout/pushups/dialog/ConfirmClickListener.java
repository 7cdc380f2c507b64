/*
 * Click handler that passes the dialog's current value to its listener, if one is set, then closes
 * the dialog.
 */
package pushup.workout.pushups.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final SetNumberDialog dialog;
    ConfirmClickListener(SetNumberDialog dialog) {
        this.dialog=dialog;
    }

    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onValueSet(dialog.currentValue);
        }
        dialog.closeDialog();
    }
}
