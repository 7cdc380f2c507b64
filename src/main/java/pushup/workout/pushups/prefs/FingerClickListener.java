/*
 * Tapping the animated finger hint toggles the rating between 5 and 0, like tapping the fifth
 * star.
 */
package pushup.workout.pushups.prefs;

import android.view.View;

class FingerClickListener
  implements View.OnClickListener
{
  final RateDialog owner;

  FingerClickListener(RateDialog owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    // From any other rating, such as 3, a tap gives 5, and a second tap gives 0.
    this.owner.rating = this.owner.rating == 5 ? 0 : 5;
    this.owner.updateStars();
  }
}
