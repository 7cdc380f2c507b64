/*
 * Applies the chosen language and reopens the options screen. The list index which is passed
 * straight to LocaleHelper.setLocale. The activity is then finished and started again through an
 * intent for its own class, so its views are inflated anew.
 */
package pushup.workout.pushups;

import android.content.DialogInterface;
import android.content.Intent;

import pushup.workout.common.LocaleHelper;

class LanguageDialogClickListener implements DialogInterface.OnClickListener {
    final OptionsItemClickListener parent;

    LanguageDialogClickListener(OptionsItemClickListener host) {
        parent = host;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LocaleHelper.setLocale(parent.activity, which);
        Intent reView = new Intent(parent.activity, parent.activity.getClass());
        parent.activity.finish();
        parent.activity.startActivity(reView);
    }
}
