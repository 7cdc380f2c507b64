package pushup.workout.pushups;

import android.content.DialogInterface;

import pushup.workout.common.AnalyticsTracker;

/**
 * Positive button of the backup dialog's logout confirmation: logs out of Dropbox in the
 * background and records the unlink screen view.
 */
class DropboxLogoutConfirmListener implements DialogInterface.OnClickListener{
    final BackupDialog dialog;
    DropboxLogoutConfirmListener(BackupDialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.backupManager.startBackgroundUnlink();
        AnalyticsTracker.sendScreenView(this.dialog.getContext(), "dropbox unlink");
    }
}
