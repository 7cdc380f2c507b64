/*
 * Broadcast receiver that posts a reminder notification when alarm settings exist and turnOn is
 * nonzero. The notification shows a random message. Tapping it or the Go action opens
 * MainActivity, and the Snooze action broadcasts to SnoozeReceiver. Sound and vibration are added
 * only when the settings ask for them.
 */
package pushup.workout.pushups;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

public class AlamrReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		AlarmSettings as = WorkoutDatabase.getInstance().loadAlarmSettings(context);
		if (as != null && as.getTurnOn() != 0) {
			showAlarmNotification(context);
		}
	}

	private void showAlarmNotification(Context context) {
	
		AlarmSettings as = WorkoutDatabase.getInstance().loadAlarmSettings(context);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		
		builder.setSmallIcon(R.drawable.icon_workoutnow);
		String[] msg_array = context.getResources().getStringArray(R.array.notificaiton_msg);
		Random rg = new Random();
		// Picks an index from 0 to length-1; an empty message array would make nextInt throw
		// IllegalArgumentException.
		int index = rg.nextInt(msg_array.length);
		builder.setTicker(context.getText(R.string.page02alarm));
		builder.setWhen(System.currentTimeMillis());
		builder.setContentTitle(context.getText(R.string.app_name));
		builder.setContentText(msg_array[index]);
		Intent workoutIntent = new Intent(context,MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context,0, workoutIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);

		Intent snooze = new Intent("pushup.workout.pushups.snooze");
		snooze.setClass(context, SnoozeReceiver.class);
		// Request code 0 is also used by the activity PendingIntent above. An activity
		// PendingIntent and a broadcast PendingIntent are still distinct, and FLAG_UPDATE_CURRENT
		// updates an existing one's extras instead of creating another.
		PendingIntent snoozePendingIntent = PendingIntent.getBroadcast(context,0,snooze,PendingIntent.FLAG_UPDATE_CURRENT);
		
		builder.addAction(R.drawable.icon_workoutnow, context.getString(R.string.go), pendingIntent);
		builder.addAction(R.drawable.icon_later, context.getString(R.string.snooze), snoozePendingIntent);
		
		builder.setAutoCancel(true);
		builder.setOnlyAlertOnce(true);
		
		// A ringtone path of "#" or an empty path means no sound is set on the notification.
		if(!"#".equals(as.getRingtonePath()) && !"".equals(as.getRingtonePath())){
			builder.setSound(Uri.parse(as.getRingtonePath()));
		}
		if (as.getVibrate() == 1) {
			// The pattern alternates off and on: wait 500 ms, vibrate 300 ms, wait 500 ms, vibrate
			// 300 ms.
			long[] pattern = { 500, 300, 500, 300  };
			builder.setVibrate(pattern);
		}

		// Fixed id 0 makes each alarm replace the previous notification instead of stacking a new
		// one.
		notificationManager.notify(0, builder.build());
	}

}
