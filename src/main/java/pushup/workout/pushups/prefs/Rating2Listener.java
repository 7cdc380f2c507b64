package pushup.workout.pushups.prefs;

import android.view.View;

class Rating2Listener
  implements View.OnClickListener
{
  final RateDialog owner;

  Rating2Listener(RateDialog paramRateDialog)
  {
    this.owner = paramRateDialog;
  }

  public void onClick(View paramView)
  {
    RateDialog localRateDialog = this.owner;
    // Tapping the same star twice clears the rating to 0; otherwise the rating becomes 2.
    localRateDialog.rating = localRateDialog.rating == 2 ? 0 : 2;
    this.owner.updateStars();
  }
}
