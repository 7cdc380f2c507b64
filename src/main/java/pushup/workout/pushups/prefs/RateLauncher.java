package pushup.workout.pushups.prefs;

import android.app.Activity;

import pushup.workout.pushups.R;
import pushup.workout.pushups.dialog.AppAlertDialogBuilder;

/**
 * Picks which rate prompt to show based on the device language.
 */
public class RateLauncher
{
	public void showRatePrompt(Activity paramActivity)
	{
		try
		{
			  // Only an "en" locale gets the star dialog; every other language gets the simpler
			  // dialog.
			  if(paramActivity.getResources().getConfiguration().locale.getLanguage().equals("en"))
				new pushup.workout.pushups.prefs.RateDialog(paramActivity, new DialogManager()).showRateDialog();
			  else
				showDearUserDialog(paramActivity);
		}
		catch (Exception localException)
		{
			// Any failure falls back to the simpler dialog.
			localException.printStackTrace();
			showDearUserDialog(paramActivity);
			return;
		}
	}

	private void showDearUserDialog(Activity paramActivity)
	{
		AppAlertDialogBuilder localBuilder = new AppAlertDialogBuilder(
				paramActivity);
		localBuilder.setTitle(R.string.dearuser_title)
				.setMessage(R.string.dearuser_content)
				.setPositiveButton(R.string.dearuser_OK, new OpenStoreListener(
						this, paramActivity))
				.setNegativeButton(R.string.dearuser_skip,
						new DialogDismissListener(this)).create();
		// A failed show, such as when the activity is gone, is ignored.
		try
		{
			localBuilder.show();
			return;
		}
		catch (Exception localException)
		{
		}
	}
}
