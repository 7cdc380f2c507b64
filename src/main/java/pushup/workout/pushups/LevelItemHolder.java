/*
 * Caches the three child views of one level row so that a recycled row can be reused without
 * looking them up again.
 */
package pushup.workout.pushups;

import android.widget.ImageView;
import android.widget.TextView;

class LevelItemHolder {
	final LevelAdjustActivity activity;
	TextView titleView;
	TextView detailView;
	ImageView checkView;

	LevelItemHolder(LevelAdjustActivity _activity) {
		activity = _activity;
	}
}
