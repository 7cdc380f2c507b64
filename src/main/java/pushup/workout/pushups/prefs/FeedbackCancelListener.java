/*
 * Cancel handler for the feedback panel. It closes the dialog, adds one to the stored prompt count
 * through the owner and logs an analytics event.
 */
package pushup.workout.pushups.prefs;

import android.view.View;

import pushup.workout.common.AnalyticsTracker;

class FeedbackCancelListener
  implements View.OnClickListener
{
  final RateDialog owner;

  FeedbackCancelListener(RateDialog owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    this.owner.dialogManager.dismissDialog();
    // Cancelling adds one to the count, while sending feedback sets it to a fixed 10.
    this.owner.incrementRatePromptCount();
    AnalyticsTracker.sendEvent(owner.activity, "评星对话框", "FeedBack-cancle", "", null);
  }
}
