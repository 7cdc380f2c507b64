/*
 * Static helpers that read the current display metrics.
 */
package pushup.workout.common;

import android.content.Context;

public class ScreenUtil {

	/**
	 * Screen height in pixels.
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dpToPx(Context context, int dp) {
		// The result is rounded to the nearest pixel: 10dp at density 1.5 gives 15.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
