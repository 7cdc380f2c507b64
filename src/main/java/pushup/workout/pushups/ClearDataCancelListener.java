/*
 * Dismisses whichever dialog it is attached to and does nothing else; the stored OptionsActivity
 * is never read.
 */
package pushup.workout.pushups;

import android.content.DialogInterface;

class ClearDataCancelListener implements DialogInterface.OnClickListener {
    final OptionsActivity activity;

    ClearDataCancelListener(OptionsActivity host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
