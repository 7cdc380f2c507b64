/*
 * Caches one reminder row's child views so a recycled row skips the lookups; checkBox stays null
 * for subtitle-layout rows.
 */
package pushup.workout.pushups;

import android.widget.CheckBox;
import android.widget.TextView;

class ReminderItemHolder{
    TextView title;
    TextView detail;
    CheckBox checkBox;
    final ReminderSettingsAdapter adapter;
    ReminderItemHolder(ReminderSettingsAdapter adapter){
        this.adapter=adapter;
    }
}
