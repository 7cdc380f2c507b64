package pushup.workout.pushups;

import android.content.DialogInterface;

import pushup.workout.common.AnalyticsTracker;

/**
 * Positive button of the logout confirmation: unlinks Dropbox in the background and records the
 * unlink screen view.
 */
class UnlinkConfirmListener implements DialogInterface.OnClickListener{
    final RestoreDialog dialog;
    UnlinkConfirmListener(RestoreDialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.backupManager.startBackgroundUnlink();
        AnalyticsTracker.sendScreenView(this.dialog.getContext(), "dropbox unlink");
    }
}
