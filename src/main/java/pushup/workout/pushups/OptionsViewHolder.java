/*
 * Caches a settings row's views as that row's tag. Fields that a layout lacks stay null; for
 * example, a header holder has only titleView.
 */
package pushup.workout.pushups;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class OptionsViewHolder {
    ImageView newFeatureIcon;
    TextView titleView;
    TextView subtitleView;
    CheckBox checkBox;
    final OptionsAdapter adapter;

    OptionsViewHolder(OptionsAdapter host) {
        adapter = host;
    }
}
