package pushup.workout.pushups;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import pushup.workout.common.AnalyticsTracker;

/**
 * Handles two broadcasts. The snooze action re-arms this receiver 20 minutes ahead. Any other
 * intent, including that alarm firing, posts the reminder notification.
 */
public class SnoozeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        int notificationId = 0;
        // Notification 0 is removed on every broadcast, so pressing Snooze dismisses the reminder.
        // The reminder itself is always posted with id 0, so a new one replaces the old.
        notificationManager.cancel(notificationId);
        if (intent != null && "pushup.workout.pushups.snooze"
                .equals(intent.getAction())) {
            AnalyticsTracker.sendEvent(context, "Notification", "action",
                    "Snooze", 0L);
            int requestCode = 0;
            // This action-less intent matches the one the alarm is set with. Cancelling first
            // leaves at most one pending snooze.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    requestCode, new Intent(context, SnoozeReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            Locale loc = Locale.getDefault();
            Calendar cal = Calendar.getInstance(loc);
            int snoozeTime = 20;
            // For example, a snooze at 08:50 fires at 09:10.
            cal.add(Calendar.MINUTE, snoozeTime);
            int type = AlarmManager.RTC_WAKEUP;
            long timeInMillis = cal.getTimeInMillis();
            // The alarm's intent carries no snooze action, so when it fires it takes the else
            // branch and shows the reminder again.
            alarmManager.set(type, timeInMillis, pendingIntent);
        } else {
            showNotification(context);
        }
    }

    private void showNotification(Context context) {
        WorkoutDatabase db = WorkoutDatabase.getInstance();
        AlarmSettings settings = db.loadAlarmSettings(context);
        String serviceName = Context.NOTIFICATION_SERVICE;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(serviceName);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        int smallIcon = R.drawable.icon_workoutnow;
        builder.setSmallIcon(smallIcon);

        Resources res = context.getResources();
        int arrayId = R.array.notificaiton_msg;
        String[] messages = res.getStringArray(arrayId);
        int index = new Random().nextInt(messages.length);
        String msg = messages[index];

        int resId = R.string.page02alarm;
        CharSequence ticker = context.getText(resId);
        builder.setTicker(ticker);

        builder.setWhen(System.currentTimeMillis());
        int titleId = R.string.app_name;
        CharSequence title = context.getText(titleId);
        builder.setContentTitle(title);

        builder.setContentText(msg);
        Intent intent = new Intent(context, MainActivity.class);
        int requestCode = 0;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent mainIntent = PendingIntent.getActivity(context, requestCode, intent, flags);
        builder.setContentIntent(mainIntent);
        Intent snoozeIntent = new Intent("pushup.workout.pushups.snooze");
        snoozeIntent.setClass(context, SnoozeReceiver.class);
        PendingIntent pendingSnoozeIntent = PendingIntent.getBroadcast(context, requestCode, snoozeIntent, flags);
        int btnIcon1 = R.drawable.icon_workoutnow;
        int btnTextId1 = R.string.go;
        String btnText1 = context.getString(btnTextId1);
        // The "go" button reuses the tap intent and opens MainActivity.
        builder.addAction(btnIcon1, btnText1, mainIntent);
        int btnIcon2 = R.drawable.icon_later;
        int btnTextId2 = R.string.snooze;
        String btnText2 = context.getString(btnTextId2);
        builder.addAction(btnIcon2, btnText2, pendingSnoozeIntent);
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        String ringtonePath = settings.getRingtonePath();
        Uri ringtone = Uri.parse(ringtonePath);
        builder.setSound(ringtone);
        Integer vibrate = settings.getVibrate();
        // Only the value 1 turns vibration on.
        if (vibrate == 1) {
            // 0.5s vibe, 0.3 pause, 0.5s vibe, 0.3pause
            long[] vibratePattern = {500, 300, 500, 300};
            builder.setVibrate(vibratePattern);
        }
        int notificationId = 0;
        Notification notification = builder.build();
        notificationManager.notify(notificationId, notification);
    }

}
