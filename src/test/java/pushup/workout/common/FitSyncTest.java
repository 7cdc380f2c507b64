package pushup.workout.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.fitness.SessionsApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;

import pushup.workout.pushups.AppState;
import pushup.workout.pushups.R;
import pushup.workout.pushups.WorkoutDatabase;
import pushup.workout.pushups.entity.Workouts;
import pushup.workout.pushups.fitsync.FitnessSyncLauncher;
import pushup.workout.pushups.prefs.PreferenceStore;
import pushup.workout.pushups.services.FitnessSyncService;

@RunWith(RobolectricTestRunner.class)
public class FitSyncTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		app = RuntimeEnvironment.getApplication();
		PreferenceStore.setSyncGoogleFit(app, true);
	}

	@Test
	public void newWorkoutBecomesSessionAndSyncTimeMovesOn() throws Exception {
		long now = System.currentTimeMillis();
		PreferenceStore.setGoogleFitSyncTime(app, now - 7200000L);
		Workouts workout = new Workouts();
		workout.setRecordId("1");
		workout.setStartTime(DateUtil.format(new Date(now - 3600000L)));
		workout.setEndTime(DateUtil.format(new Date(now - 3000000L)));
		WorkoutDatabase.getInstance().insertWorkout(app, workout);
		int before = SessionsApi.getInsertedSessions().size();

		// As after a workout: the screen signs in, and the connection starts the sync service.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FitnessSyncLauncher.getInstance().startSync(activity, false).startSignIn();
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(FitnessSyncService.class.getName(), service.getComponent().getClassName());

		assertEquals(app.getString(R.string.google_fit_sync_success), runSyncService());
		assertEquals(before + 1, SessionsApi.getInsertedSessions().size());
		assertEquals(DateUtil.toDate(workout.getEndTime()).getTime(), PreferenceStore.getGoogleFitSyncTime(app));
	}

	@Test
	public void nothingNewIsReportedAsSuccess() throws Exception {
		long syncTime = System.currentTimeMillis();
		PreferenceStore.setGoogleFitSyncTime(app, syncTime);
		int before = SessionsApi.getInsertedSessions().size();

		assertEquals(app.getString(R.string.google_fit_sync_success), runSyncService());
		assertEquals(before, SessionsApi.getInsertedSessions().size());
		assertEquals(syncTime, PreferenceStore.getGoogleFitSyncTime(app));
	}

	@Test
	public void eventWithoutValueIsSent() {
		ShadowLog.clear();
		AnalyticsTracker.sendEvent(app, "Rate", "cancel", "dialog", null);

		boolean sent = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
			sent |= item.msg.contains("action=cancel");
		assertTrue(sent);
	}

	/** Runs FitnessSyncService until its notification is posted; returns the notification's text. */
	private String runSyncService() throws InterruptedException {
		Robolectric.buildService(FitnessSyncService.class).create();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = null;
		for (int i = 0; i < 200 && notification == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			notification = shadowOf(nm).getNotification(2);
			if (notification == null)
				Thread.sleep(25);
		}
		assertNotNull(notification);
		return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}
}
