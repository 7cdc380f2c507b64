/*
 * Send handler for the feedback panel that appears after a rating of 1 to 3. It passes the typed
 * text to the owner's ShareHelper, closes the dialog and then stops later prompts.
 */
package pushup.workout.pushups.prefs;

import android.view.View;
import android.widget.EditText;

import pushup.workout.common.AnalyticsTracker;

class FeedbackSendListener
  implements View.OnClickListener
{
  final RateDialog owner;
  final EditText feedbackText;

  FeedbackSendListener(RateDialog owner, EditText feedbackText)
  {
    this.owner = owner;
    this.feedbackText = feedbackText;
  }

  public void onClick(View view)
  {
    this.owner.feedbackSender.sendFeedback(this.feedbackText.getText().toString());
    this.owner.dialogManager.dismissDialog();
    // Stores the fixed count of 10, the same value used after a store rating.
    this.owner.disableRatePrompt();
    AnalyticsTracker.sendEvent(owner.activity, "评星对话框", "FeedBack-send", "", null);
  }
}
