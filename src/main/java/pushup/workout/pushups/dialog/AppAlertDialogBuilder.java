/*
 * Builds support-library alert dialogs that always apply the app's v7_alert_dialog_theme style to
 * the given context.
 */
package pushup.workout.pushups.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import pushup.workout.pushups.R;

public class AppAlertDialogBuilder extends AlertDialog.Builder {

    public AppAlertDialogBuilder(Context context) {
        super(context, R.style.v7_alert_dialog_theme);
    }
}
