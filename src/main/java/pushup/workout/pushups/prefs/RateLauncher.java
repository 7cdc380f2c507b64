/*
 * Chooses which rate prompt to show: the star dialog when the device language is English,
 * otherwise a simple dialog with open-store and skip buttons.
 */
package pushup.workout.pushups.prefs;

import android.app.Activity;

import pushup.workout.pushups.R;
import pushup.workout.pushups.dialog.AppAlertDialogBuilder;

public class RateLauncher
{
	public void showRatePrompt(Activity activity)
	{
		try
		{
			  // Only the language code is compared, so any English region qualifies.
			  if(activity.getResources().getConfiguration().locale.getLanguage().equals("en"))
				new pushup.workout.pushups.prefs.RateDialog(activity, new DialogManager()).showRateDialog();
			  else
				showDearUserDialog(activity);
		}
		catch (Exception e)
		{
			// Reached only if reading the locale or constructing the dialog throws, since
			// showRateDialog catches its own errors; the simple dialog is shown instead.
			e.printStackTrace();
			showDearUserDialog(activity);
			return;
		}
	}

	private void showDearUserDialog(Activity activity)
	{
		AppAlertDialogBuilder builder = new AppAlertDialogBuilder(
				activity);
		builder.setTitle(R.string.dearuser_title)
				.setMessage(R.string.dearuser_content)
				.setPositiveButton(R.string.dearuser_OK, new OpenStoreListener(
						this, activity))
				.setNegativeButton(R.string.dearuser_skip,
						new DialogDismissListener(this)).create();
		// Show failures are swallowed, so callers never get an exception from this path.
		try
		{
			builder.show();
			return;
		}
		catch (Exception e)
		{
		}
	}
}
