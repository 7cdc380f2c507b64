package pushup.workout.pushups;

import android.content.DialogInterface;

/**
 * Dialog button that only dismisses the dialog.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener {
    final OptionsActivity activity;

    DismissClickListener2(OptionsActivity host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
