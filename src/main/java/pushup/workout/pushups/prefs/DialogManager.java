package pushup.workout.pushups.prefs;

import android.app.Dialog;

public class DialogManager {

    private Dialog dialog;

    /**
     * A dialog that is still showing stays referenced after dismiss; only one that is absent or
     * already hidden clears the reference.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // Could not dismiss dialog
            }
        } else {
            dialog = null;
        }
    }

    public void onResume() {
    }

    /**
     * Dismisses the dialog shown, so it does not leak the paused activity's window.
     */
    public void onPause() {
        dismissDialog();
    }

    public void showDialog(Dialog d) {
        dismissDialog();
        try {
            d.show();
            // The reference is kept only if show succeeded, so a failed show leaves nothing to
            // dismiss.
            dialog = d;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
