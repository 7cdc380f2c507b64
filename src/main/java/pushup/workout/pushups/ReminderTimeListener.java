/*
 * Stores the hour (0 to 23) and minute picked in the time dialog into the reminder settings
 * object, then refreshes the list so the time row shows them.
 */
package pushup.workout.pushups;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class ReminderTimeListener implements TimePickerDialog.OnTimeSetListener{
    final ReminderSettings settings;
    ReminderTimeListener(ReminderSettings settings){
        this.settings=settings;
    }
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        settings.settings.setHours(hourOfDay);
        settings.settings.setMinutes(minute);
        settings.refreshList();	
    }
}
