/*
 * A subclass of the support AlertDialog that adds no behaviour.
 */
package pushup.workout.pushups.dialog;

import android.support.v7.app.AlertDialog;

/**
 * 统一的alert dialog
 */
public class AppAlertDialog extends AlertDialog {
    protected AppAlertDialog() {
        super(null);
    }
}
