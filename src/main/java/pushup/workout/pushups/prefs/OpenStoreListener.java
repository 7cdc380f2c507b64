/*
 * Positive-button handler of the simple fallback prompt that opens the app URL from resources with
 * a VIEW intent. It does not dismiss the dialog itself and does not touch the stored prompt count.
 */
package pushup.workout.pushups.prefs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import pushup.workout.pushups.R;

class OpenStoreListener
  implements DialogInterface.OnClickListener
{
  final RateLauncher launcher;
  final Activity activity;

  OpenStoreListener(RateLauncher launcher, Activity activity)
  {
    this.launcher = launcher;
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    Uri uri = Uri.parse(this.activity.getResources().getString(R.string.dearuser_appurl));
    // A failed launch, such as when no app handles the URL, is swallowed silently.
    try
    {
      this.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
      return;
    }
    catch (Exception e)
    {
    }
  }
}
