/*
 * Opens the Dropbox logout confirmation from the restore dialog and then dismisses the restore
 * dialog itself.
 */
package pushup.workout.pushups;

import android.view.View;

class DropboxUnlinkClickListener implements View.OnClickListener{
    final RestoreDialog dialog;
    DropboxUnlinkClickListener(RestoreDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirmLogout();
        dialog.dismiss();
    }
}
