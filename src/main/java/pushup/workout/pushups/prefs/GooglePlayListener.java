/*
 * Store-rating handler that appears after a rating of 4 or 5. It opens the app URL from string
 * resources in a VIEW intent, stops later prompts, closes the dialog and logs the choice.
 */
package pushup.workout.pushups.prefs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import pushup.workout.pushups.R;

class GooglePlayListener
  implements View.OnClickListener
{
  final RateDialog owner;

  GooglePlayListener(RateDialog owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    Uri uri = Uri.parse(owner.activity.getResources().getString(R.string.dearuser_appurl));
    // If no activity can open the URL, the exception is swallowed, so the prompt is still disabled
    // and the dialog still closed.
    try
    {
      this.owner.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
    }
    catch (Exception e)
    {
    }
    this.owner.disableRatePrompt();
    this.owner.dialogManager.dismissDialog();
    pushup.workout.common.AnalyticsTracker.sendEvent(owner.activity, "评星对话框", "Googleplay-rate", "", null);
  }
}
