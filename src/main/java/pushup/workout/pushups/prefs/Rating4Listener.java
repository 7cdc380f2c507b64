/*
 * Fourth-star tap handler that sets the rating to 4, or clears it to 0 when 4 was already chosen,
 * then redraws.
 */
package pushup.workout.pushups.prefs;

import android.view.View;

class Rating4Listener
  implements View.OnClickListener
{
  final RateDialog owner;

  Rating4Listener(RateDialog owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    this.owner.rating = this.owner.rating == 4 ? 0 : 4;
    this.owner.updateStars();
  }
}
