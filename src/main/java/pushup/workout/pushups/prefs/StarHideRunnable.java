/*
 * Posted by showReviewLayout after animDuration; it hides the star block once the slide has run,
 * so the block stays off screen.
 */
package pushup.workout.pushups.prefs;

import android.view.View;
import android.widget.RelativeLayout;

import pushup.workout.pushups.R;

class StarHideRunnable
  implements Runnable
{
  final RateDialog owner;

  StarHideRunnable(RateDialog owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    ((RelativeLayout)owner.dialogView.findViewById(R.id.rate_star_layout))
      .setVisibility(View.GONE);
  }
}
