/*
 * On a tap, logs a Setting/RestoreItem/Dropbox analytics event, asks the dialog's BackupManager to
 * restore from Dropbox, and then closes the dialog.
 */
package pushup.workout.pushups;

import android.view.View;

import pushup.workout.common.AnalyticsTracker;

class DropboxRestoreListener implements View.OnClickListener{
    final RestoreDialog dialog;
    DropboxRestoreListener(RestoreDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.sendEvent(dialog.getContext(), "Setting", "RestoreItem", "Dropbox", 0L);
        dialog.backupManager.restoreFromDropbox();
        dialog.dismiss();  
    }
}
