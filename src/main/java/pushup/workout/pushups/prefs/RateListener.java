/*
 * Rate-button handler that logs the rating, shows feedback for 1 to 3 or the store review for 4 to
 * 5, then schedules message 1 so RateHandler locks the stars after animDuration.
 */
package pushup.workout.pushups.prefs;

import android.view.View;

class RateListener
  implements View.OnClickListener
{
  final RateDialog owner;

  RateListener(RateDialog owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    pushup.workout.common.AnalyticsTracker.sendEvent(owner.activity,"评星对话框","local-rate-"+owner.rating,"",null);
    if (owner.rating < 4)
      owner.showFeedbackLayout();
    else
      owner.showReviewLayout();
    this.owner.handler.sendEmptyMessageDelayed(1, owner.animDuration);
  }
}
