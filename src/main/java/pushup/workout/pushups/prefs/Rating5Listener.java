/*
 * Fifth-star tap handler that sets the rating to 5, or clears it to 0 when 5 was already chosen,
 * then redraws.
 */
package pushup.workout.pushups.prefs;

import android.view.View;

class Rating5Listener
  implements View.OnClickListener
{
  final RateDialog owner;

  Rating5Listener(RateDialog owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    this.owner.rating = this.owner.rating == 5 ? 0 : 5;
    this.owner.updateStars();
  }
}
