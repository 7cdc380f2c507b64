/*
 * Skip-button handler for the simple fallback rate prompt; it only dismisses the dialog and never
 * reads its launcher field.
 */
package pushup.workout.pushups.prefs;

import android.content.DialogInterface;

class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  final RateLauncher launcher;

  DialogDismissListener(RateLauncher launcher)
  {
    this.launcher = launcher;
  }

  public void onClick(DialogInterface dialog, int which)
  {
	  dialog.dismiss();
  }
}
