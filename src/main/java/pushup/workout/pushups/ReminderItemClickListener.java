package pushup.workout.pushups;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reminder settings rows by position; toggle rows refresh the list at once, while dialog rows
 * refresh on their own.
 */
class ReminderItemClickListener implements AdapterView.OnItemClickListener {
    final ReminderSettings settings;

    ReminderItemClickListener(ReminderSettings context) {
        settings = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions: 0 reminder on/off, 1 time, 2 repeat, 3 ringtone, 4 vibrate; any other
        // position is ignored.
        switch (position) {
            case 0:
                settings.toggleReminder();
                settings.refreshList();
                return;
            case 1:
                settings.showTimeDialog();
                return;
            case 2:
                settings.showRepeatDialog();
                return;
            case 3:
                settings.showRingtoneDialog();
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
