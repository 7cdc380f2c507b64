/*
 * Click handler that closes its SetNumberDialog, hiding the keyboard, without reporting any value.
 */
package pushup.workout.pushups.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final SetNumberDialog dialog;
    CancelClickListener(SetNumberDialog dialog) {
        this.dialog=dialog;
    }

    public void onClick(View v) {
        dialog.closeDialog();
    }
}
