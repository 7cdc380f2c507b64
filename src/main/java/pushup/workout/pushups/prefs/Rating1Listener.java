/*
 * First-star tap handler that sets the rating to 1, or clears it to 0 when 1 was already chosen,
 * then redraws.
 */
package pushup.workout.pushups.prefs;

import android.view.View;

class Rating1Listener
  implements View.OnClickListener
{
  final RateDialog owner;

  Rating1Listener(RateDialog owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    this.owner.rating = this.owner.rating == 1 ? 0 : 1;
    this.owner.updateStars();
  }
}
