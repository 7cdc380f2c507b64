/*
 * Third-star tap handler that sets the rating to 3, or clears it to 0 when 3 was already chosen,
 * then redraws.
 */
package pushup.workout.pushups.prefs;

import android.view.View;

class Rating3Listener
  implements View.OnClickListener
{
  final RateDialog owner;

  Rating3Listener(RateDialog owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    this.owner.rating = this.owner.rating == 3 ? 0 : 3;
    this.owner.updateStars();
  }
}
