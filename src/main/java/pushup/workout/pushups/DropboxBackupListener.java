/*
 * On a tap, logs a Setting/BackupItem/Dropbox analytics event, asks the dialog's BackupManager to
 * back up to Dropbox, and then closes the dialog.
 */
package pushup.workout.pushups;

import android.view.View;

import pushup.workout.common.AnalyticsTracker;

class DropboxBackupListener implements View.OnClickListener{
    final BackupDialog dialog;
    DropboxBackupListener(BackupDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.sendEvent(dialog.getContext(), "Setting", "BackupItem", "Dropbox", 0L);
        dialog.backupManager.backupToDropbox();
        dialog.dismiss();
    }
}
