/*
 * Cancel handler for the first stage of the star dialog. It closes the dialog, adds one to the
 * stored prompt count and logs the cancel.
 */
package pushup.workout.pushups.prefs;

import android.view.View;

import pushup.workout.common.AnalyticsTracker;

class RateCancelListener
  implements View.OnClickListener
{
  final RateDialog owner;

  RateCancelListener(RateDialog owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    this.owner.dialogManager.dismissDialog();
    owner.incrementRatePromptCount();
    AnalyticsTracker.sendEvent(owner.activity, "评星对话框", "local-cancle", "", null);
  }
}
