package pushup.workout.pushups;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Locale;

/**
 * Reminder time helper: formats a time as HH:mm and schedules the reminder alarm, which
 * AlamrReceiver turns into the reminder notification.
 */
public class TimeFormatter {

    private static final TimeFormatter instance = new TimeFormatter();

    public static TimeFormatter getInstance() {
        return instance;
    }

    public static String format(int hours, int minutes) {
        return String.format(Locale.ENGLISH, "%02d:%02d", hours, minutes);
    }

    /**
     * Sets an RTC_WAKEUP alarm at the saved time, today if it is still ahead, else tomorrow, that
     * repeats every saved number of days (the "days" row, 1 to 365).
     * The same pending intent is used each time, so a new schedule replaces the old one.
     */
    public void scheduleReminder(Context context) {
        AlarmSettings settings = WorkoutDatabase.getInstance().loadAlarmSettings(context);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, settings.getHours());
        cal.set(Calendar.MINUTE, settings.getMinutes());
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (cal.getTimeInMillis() <= System.currentTimeMillis()) {
            cal.add(Calendar.DATE, 1);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, AlamrReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY * settings.getAdvanced(), pendingIntent);
    }
}
