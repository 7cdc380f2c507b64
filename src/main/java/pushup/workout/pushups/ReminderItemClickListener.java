/*
 * Passes taps in the reminder settings list to ReminderSettings by position.
 */
package pushup.workout.pushups;

import android.view.View;
import android.widget.AdapterView;

class ReminderItemClickListener implements AdapterView.OnItemClickListener {
    final ReminderSettings settings;

    ReminderItemClickListener(ReminderSettings context) {
        settings = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions, as ReminderSettingsAdapter draws them: 0 reminder on/off, 1 days, 2 time,
        // 3 ringtone, 4 vibrate; any other position is ignored.
        switch (position) {
            case 0:
                // The two toggles change state in ReminderSettings and then call refreshList so
                // the rows show the new value. The other cases do not redraw here; for the day
                // count, ReminderDaysSetListener calls refreshList once a value is set.
                settings.toggleEnabled();
                settings.refreshList();
                return;
            case 1:
                settings.showNumberDialog();
                return;
            case 2:
                settings.showTimePicker();
                return;
            case 3:
                settings.pickRingtone();
                return;
            case 4:
                settings.toggleVibrate();
                settings.refreshList();
                return;
            default:
                return;
        }
    }
}
