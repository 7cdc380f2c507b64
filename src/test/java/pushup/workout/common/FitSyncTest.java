/*
 * Drives the Google Fit sync end to end. A saved practice result starts FitnessSyncService, which
 * must insert one session and move the stored sync time to the workout's end. A run with nothing
 * newer than the sync time must still report success and change nothing. Each service run is read
 * back through the notification it posts, which runSyncService polls for. A third test checks that
 * an analytics event with a null value is still logged.
 */
package pushup.workout.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import pushup.workout.pushups.AppState;
import pushup.workout.pushups.ChartActivity;
import pushup.workout.pushups.R;
import pushup.workout.pushups.RecordType;
import pushup.workout.pushups.StatisticActivity;
import pushup.workout.pushups.WorkoutDatabase;
import pushup.workout.pushups.entity.Workouts;
import pushup.workout.pushups.prefs.PreferenceStore;
import pushup.workout.pushups.services.FitnessSyncService;

@RunWith(RobolectricTestRunner.class)
public class FitSyncTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		// Reset comes before getApplication so that no preferences cached for an earlier test's
		// application carry over into this one.
		AppState.reset();
		app = RuntimeEnvironment.getApplication();
		PreferenceStore.setSyncGoogleFit(app, true);
	}

	@Test
	public void savedPracticeBecomesSessionAndSyncTimeMovesOn() throws Exception {
		long now = System.currentTimeMillis();
		// The sync time is two hours back (7,200,000 ms) and the workout start is ten minutes back
		// (600,000 ms). The practice saved at now therefore falls after the last sync and counts
		// as new.
		PreferenceStore.setGoogleFitSyncTime(app, now - 7200000L);
		PreferenceStore.setWorkoutStartTime(app, now - 600000L);
		WorkoutDatabase.getInstance().openDatabase(app);
		WorkoutDatabase.getInstance().insertRecord2DB(app, RecordType.PRACTICE, 0, 1, 0, 20, 0, now);
		// The sessions inserted so far are counted rather than assumed empty, so the later check
		// looks for a rise of exactly one.
		int before = SessionsApi.getInsertedSessions().size();

		// The practice result's Save stores the workout, opens the chart and signs in; the
		// connection starts the sync service.
		PreferenceStore.clearFirstRemind(app);
		Intent intent = new Intent(app, StatisticActivity.class).putExtra("Count", 20);
		StatisticActivity result = Robolectric.buildActivity(StatisticActivity.class, intent).setup().get();
		result.findViewById(R.id.statistic_btn_record).performClick();
		// Runs the queued main-thread work, so the chart launch and the connection that starts the
		// service have already happened when they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ChartActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(FitnessSyncService.class.getName(), service.getComponent().getClassName());

		assertEquals(app.getString(R.string.google_fit_sync_success), runSyncService());
		assertEquals(before + 1, SessionsApi.getInsertedSessions().size());
		// findWorkouts from time 0 returns every stored workout. The first is the one just saved,
		// and the sync time must now equal its end time.
		Workouts saved = WorkoutDatabase.getInstance().findWorkouts(app, 0L).get(0);
		assertEquals(DateUtil.toDate(saved.getEndTime()).getTime(), PreferenceStore.getGoogleFitSyncTime(app));
	}

	@Test
	public void nothingNewIsReportedAsSuccess() throws Exception {
		// The sync time is now, so no stored workout is newer. The service must still post the
		// success text, insert no session and leave the sync time as it was.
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
		// A null value is the case under test, and the event must still reach the log under the
		// Analytics tag.
		AnalyticsTracker.sendEvent(app, "Rate", "cancel", "dialog", null);

		boolean sent = false;
		// OR-ing over every log item makes the check pass if any one line holds the action.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
			sent |= item.msg.contains("action=cancel");
		assertTrue(sent);
	}

	/** Runs FitnessSyncService until its notification is posted; returns the notification's text. */
	private String runSyncService() throws InterruptedException {
		// Only onCreate is driven, with no start command or binding, so the sync must begin from
		// creation alone.
		Robolectric.buildService(FitnessSyncService.class).create();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = null;
		// Polls for up to 200 rounds with 25 ms sleeps, about five seconds. Each round runs the
		// main looper and then looks for notification id 2. The sleep gives work on other threads
		// time to move on before the next round.
		for (int i = 0; i < 200 && notification == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			notification = shadowOf(nm).getNotification(2);
			if (notification == null)
				Thread.sleep(25);
		}
		// A notification that never came fails here, rather than a null text being returned.
		assertNotNull(notification);
		return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}
}
