package pushup.workout.pushups;

import android.view.View;

/**
 * Opens the logout confirmation, then closes the backup dialog, which the confirmation outlives.
 */
class DropboxAccountClickListener implements View.OnClickListener{
    final BackupDialog dialog;
    DropboxAccountClickListener(BackupDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showLogoutDialog();
        dialog.dismiss();
    }
}
