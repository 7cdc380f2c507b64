/*
 * Erases the user's data when its dialog button is pressed. It dismisses the dialog, resets all
 * preferences through PreferenceStore, deletes every database record, then sets the clear-data
 * flag and shows a short toast.
 */
package pushup.workout.pushups;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import pushup.workout.pushups.prefs.PreferenceStore;

class ClearDataClickListener implements DialogInterface.OnClickListener {
    final OptionsActivity activity;
    final Context context;

    ClearDataClickListener(OptionsActivity host, Context con) {
        activity = host;
        context = con;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PreferenceStore.resetAll(activity);
        WorkoutDatabase.getInstance().deleteAllRecords(activity);
        // The flag is set after resetAll, so the reset cannot wipe it again.
        PreferenceStore.setClearData(activity, true);
        Toast.makeText(activity, context.getResources().getString(R.string.clear_toast), Toast.LENGTH_SHORT).show();
    }
}
