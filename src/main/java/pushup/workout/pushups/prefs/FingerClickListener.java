package pushup.workout.pushups.prefs;

import android.view.View;

class FingerClickListener
  implements View.OnClickListener
{
  final RateDialog owner;

  FingerClickListener(RateDialog paramRateDialog)
  {
    this.owner = paramRateDialog;
  }

  public void onClick(View paramView)
  {
    RateDialog localRateDialog = this.owner;
    // Tapping the finger acts exactly like tapping the fifth star, toggling between 5 and 0.
    localRateDialog.rating = localRateDialog.rating == 5 ? 0 : 5;
    this.owner.updateStars();
  }
}
