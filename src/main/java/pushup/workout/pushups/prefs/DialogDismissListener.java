package pushup.workout.pushups.prefs;

import android.content.DialogInterface;

/**
 * Skip button: it only dismisses and leaves the stored prompt count as it is.
 */
class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  final RateLauncher launcher;

  DialogDismissListener(RateLauncher paramRateLauncher)
  {
    this.launcher = paramRateLauncher;
  }

  /**
   * The launcher field isn't used here.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	  paramDialogInterface.dismiss();
  }
}
