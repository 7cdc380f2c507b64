/*
 * Shows the workout reminder notification and handles its Snooze action. Every broadcast first
 * cancels notification 0. A broadcast carrying the snooze action then sets an alarm 20 minutes
 * ahead that targets this receiver with no action. Any other broadcast, including that alarm when
 * it fires, posts a new notification 0 whose Snooze button sends the snooze action back here, so a
 * snoozed reminder cycles through the same receiver.
 */
package pushup.workout.pushups;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import pushup.workout.common.AnalyticsTracker;

public class SnoozeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        int notificationId = 0;
        // Cancelling first removes the current reminder, whether the user snoozed or a new
        // reminder is about to replace it.
        notificationManager.cancel(notificationId);
        if (intent != null && "pushup.workout.pushups.snooze"
                .equals(intent.getAction())) {
            AnalyticsTracker.sendEvent(context, "Notification", "action",
                    "Snooze", 0L);
            int requestCode = 0;
            // This intent has no action, so when the alarm fires onReceive takes the else branch
            // and shows the reminder again.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    requestCode, new Intent(context, SnoozeReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            // Cancelling the matching PendingIntent first means repeated snoozes leave only one
            // pending alarm.
            alarmManager.cancel(pendingIntent);
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            int snoozeTime = 20;
            cal.add(Calendar.MINUTE, snoozeTime);
            // RTC_WAKEUP wakes the device at wall-clock time, e.g. snoozing at 07:50 sets the
            // alarm for 08:10.
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        } else {
            showNotification(context);
        }
    }

    private void showNotification(Context context) {
        WorkoutDatabase db = WorkoutDatabase.getInstance();
        AlarmSettings settings = db.loadAlarmSettings(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.icon_workoutnow);

        String[] messages = context.getResources().getStringArray(R.array.notificaiton_msg);
        // nextInt throws if the array is empty, so the resource must hold at least one message.
        int index = new Random().nextInt(messages.length);
        String msg = messages[index];

        builder.setTicker(context.getText(R.string.page02alarm));

        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(context.getText(R.string.app_name));

        builder.setContentText(msg);
        Intent intent = new Intent(context, MainActivity.class);
        int requestCode = 0;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its extras
        // with this intent's.
        PendingIntent mainIntent = PendingIntent.getActivity(context, requestCode, intent, flags);
        builder.setContentIntent(mainIntent);
        Intent snoozeIntent = new Intent("pushup.workout.pushups.snooze");
        snoozeIntent.setClass(context, SnoozeReceiver.class);
        // Uses the same request code as mainIntent, but it is a broadcast with its own action, so
        // the two PendingIntents stay distinct.
        PendingIntent pendingSnoozeIntent = PendingIntent.getBroadcast(context, requestCode, snoozeIntent, flags);
        // The Go action reuses the tap intent, so both open MainActivity.
        builder.addAction(R.drawable.icon_workoutnow, context.getString(R.string.go), mainIntent);
        builder.addAction(R.drawable.icon_later, context.getString(R.string.snooze), pendingSnoozeIntent);
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        // The sound comes from the ringtone path saved by ReminderSettings.
        builder.setSound(Uri.parse(settings.getRingtonePath()));
        Integer vibrate = settings.getVibrate();
        // Only the value 1 enables vibration.
        if (vibrate == 1) {
            // 0.5s vibe, 0.3 pause, 0.5s vibe, 0.3pause
            long[] vibratePattern = {500, 300, 500, 300};
            builder.setVibrate(vibratePattern);
        }
        int notificationId = 0;
        Notification notification = builder.build();
        // Id 0 is the one onReceive cancels, so this notification replaces any earlier reminder.
        notificationManager.notify(notificationId, notification);
    }

}
