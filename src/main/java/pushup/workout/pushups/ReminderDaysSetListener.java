package pushup.workout.pushups;

import pushup.workout.pushups.dialog.NumberSetListener;

/**
 * Stores the picked day count as is, with no range check, then redraws the list.
 */
class ReminderDaysSetListener implements NumberSetListener {
    final ReminderSettings settings;

    ReminderDaysSetListener(ReminderSettings host) {
        settings = host;
    }

    public void onValueSet(int value) {
        settings.settings.setAdvanced(value);
        settings.refreshList();
    }
}
