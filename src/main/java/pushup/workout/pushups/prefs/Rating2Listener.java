/*
 * Second-star tap handler that sets the rating to 2, or clears it to 0 when 2 was already chosen,
 * then redraws.
 */
package pushup.workout.pushups.prefs;

import android.view.View;

class Rating2Listener
  implements View.OnClickListener
{
  final RateDialog owner;

  Rating2Listener(RateDialog owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    this.owner.rating = this.owner.rating == 2 ? 0 : 2;
    this.owner.updateStars();
  }
}
