/*
 * Drives the app's screens through Robolectric as a user would: each test seeds state in the
 * preferences and the WorkoutDatabase, starts a screen, clicks views, taps or sends sensor events,
 * then follows the intent the screen started and checks the texts, stored records and preferences.
 * All helpers work on one main looper, so each step idles it before reading a result. Taps advance
 * the shadow clock, which the app's own classes also read, so the rep debounce sees real gaps
 * between them. One long test walks a new user's whole path, and each short test checks one
 * screen's job.
 */
package pushup.workout.pushups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zj.ui.resultpage.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import pushup.workout.pushups.prefs.PreferenceStore;

/**
 * The app's classes are instrumented so that their clock (the rep debounce, the notification time)
 * is the test's clock, ShadowSystem.currentTimeMillis.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pushup.workout.pushups")
public class TrainingFlowTest {

	/**
	 * These are the application and database instances the activities use, so a record inserted or
	 * loaded here is one the screens see.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final WorkoutDatabase db = WorkoutDatabase.getInstance();

	@Before
	public void setUp() throws Exception {
		// Google Fit sync and sound are switched off for every test; the background-rest test
		// turns sound back on for itself.
		AppState.reset();
		PreferenceStore.setSyncGoogleFit(app, false);
		PreferenceStore.setSound(app, false);
	}

	// ---- helpers: the device's part only ----

	private static void idle() {
		// Runs every message and runnable now due on the main looper; screens post their starts
		// and dialog work there, so results are read only after this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * setup() takes the activity through create, start and resume, so its views are ready to
	 * click.
	 */
	private static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Starts the activity the given one asked for, checking its class. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Idling first lets a start posted to the looper be recorded. getNextStartedActivity
		// removes the intent it returns, so each start can be followed only once.
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Push-ups counted by touching the screen, each past the debounce (500 ms, 800 ms after a light-sensor count). */
	private static void tap(Activity a, int times) {
		for (int i = 0; i < times; i++) {
			// 900 ms is past both debounces (500 ms and 800 ms), so every tap counts. Moving the
			// shadow clock also moves SystemClock.uptimeMillis, which gives the event times.
			ShadowSystemClock.advanceBy(Duration.ofMillis(900));
			long t = SystemClock.uptimeMillis();
			// A down event, then an up event 50 ms later, make one tap; they go straight to
			// onTouchEvent, not through the view tree.
			a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
			a.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		}
	}

	/**
	 * which is a DialogInterface button constant. Idling before lets the dialog appear, and idling
	 * after lets the click's posted work, such as starting the next screen, run.
	 */
	private static void confirm(int which) {
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		idle();
	}

	private void training(RecordType type, int plan, int difficulty, int num) {
		// The plan index goes where getRest reads it back, and num goes where getProgress reads it
		// back (see rightKeepsThePlanAndTheTypedWeight and leavingMidRound...). plan / 3 + 1 is
		// passed beside them; for example, plan 4 gives 2.
		db.insertRecord2DB(app, type, 0, plan / 3 + 1, difficulty, num, plan, System.currentTimeMillis());
	}

	private WorkoutSettings lastTraining() {
		return db.loadLastRecord(app, RecordType.TRAINING);
	}

	/** Every round of the plan's session, tapped out with a rest between; returns the task screen. */
	private static TaskActivity doSession(PlanActivity plan) {
		click(plan, R.id.plan_btn_start);
		DoActivity round = next(plan, DoActivity.class);
		while (true) {
			tap(round, Integer.parseInt(text(round, R.id.count)));
			idle();
			Intent after = shadowOf(round).peekNextStartedActivity();
			if (after.getComponent().getClassName().equals(TaskActivity.class.getName())) {
				return next(round, TaskActivity.class);
			}
			RestActivity rest = next(round, RestActivity.class);
			click(rest, R.id.rest_btn_continue);
			round = next(rest, DoActivity.class);
		}
	}

	private static MainActivity home() {
		return start(MainActivity.class);
	}

	private static PlanActivity trainingOpensPlan(int plan, int difficulty) {
		MainActivity main = home();
		click(main, R.id.training);
		PlanActivity p = next(main, PlanActivity.class);
		// The plan screen's total must equal the last entry of RoundPlan's round array for this
		// plan and difficulty.
		int[] rounds = RoundPlan.getRounds(null, plan, difficulty);
		assertEquals("" + rounds[rounds.length - 1], text(p, R.id.total));
		return p;
	}

	// ---- a new user's whole path ----

	@Test
	public void newUserTestsTrainsThreeSessionsIsRetestedGoesHardThenPicksALevel() {
		MainActivity main = home();
		click(main, R.id.training);
		NowActivity now = next(main, NowActivity.class);
		click(now, R.id.now_btn_ok);
		Now2Activity test = next(now, Now2Activity.class);
		// 25 taps on the first max test; confirming stores a TEST record with progress 25 and sets
		// the level to 1.
		tap(test, 25);
		assertEquals("25", text(test, R.id.count));
		click(test, R.id.now2_complete);
		confirm(DialogInterface.BUTTON_POSITIVE);
		assertEquals(25, db.loadLastRecord(app, RecordType.TEST).getProgress());
		assertEquals(1, PreferenceStore.getLevel(app, 0));
		IntroduceActivity intro = next(test, IntroduceActivity.class);
		click(intro, R.id.introduce_btn_ok);
		PlanActivity plan = next(intro, PlanActivity.class);
		// 25 reps is past the easy/normal bands of sheet 1: hard.
		assertEquals("54", text(plan, R.id.total));

		// done follows what the home screen's total should show: the 25 test reps, each session's
		// total and the 15 retest reps.
		int done = 25;
		for (int session = 0; session < 3; session++) {
			TaskActivity task = doSession(plan);
			// Difficulty 2 matches the hard plan chosen above; entry 5 of the round array is the
			// session total that the share text must contain.
			int total = RoundPlan.getRounds(null, session, 2)[5];
			done += total;
			click(task, R.id.button_share);
			// The share button starts a chooser; the text sits in the intent it wraps under
			// EXTRA_INTENT.
			Intent share = shadowOf(task).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("" + total));
			// "Easy" after a session leads to ExitActivity, and the next Training opens the
			// following session at the same difficulty.
			click(task, R.id.task_btn_easy);
			next(task, ExitActivity.class);
			// Only the first two sessions reopen a plan; after the third, Training leads to the
			// retest below.
			if (session < 2) {
				plan = trainingOpensPlan(session + 1, 2);
			}
		}

		main = home();
		click(main, R.id.training);
		// After three sessions, Training opens the retest screen, not a plan.
		TestActivity retest = next(main, TestActivity.class);
		click(retest, R.id.test_btn_start);
		test = next(retest, Now2Activity.class);
		tap(test, 15);
		click(test, R.id.now2_complete);
		confirm(DialogInterface.BUTTON_POSITIVE);
		done += 15;
		intro = next(test, IntroduceActivity.class);
		click(intro, R.id.introduce_btn_ok);
		plan = next(intro, PlanActivity.class);
		// sheet 2, 15 reps: normal
		assertEquals("47", text(plan, R.id.total));

		TaskActivity task = doSession(plan);
		done += 47;
		// "Hard" returns to MainActivity, and the next plan is session 0 at difficulty 0.
		click(task, R.id.task_btn_hard);
		next(task, MainActivity.class);
		plan = trainingOpensPlan(0, 0);

		click(plan, R.id.adjust_level_button);
		LevelAdjustActivity levels = next(plan, LevelAdjustActivity.class);
		ListView list = levels.findViewById(R.id.level_list);
		// The level list has 72 entries; position 22 is passed as both position and id.
		assertEquals(72, list.getAdapter().getCount());
		// 3-2 (Normal)
		list.performItemClick(null, 22, 22);
		shadowOf(levels).clickMenuItem(R.id.menu_ok);
		next(levels, PlanActivity.class);
		// Picking a second session adds no push-ups.
		assertEquals("" + done, text(home(), R.id.total));

		// The next Training opens the picked plan, not a test; too hard from it gives 2-1.
		task = doSession(trainingOpensPlan(7, 1));
		// The picked level opens session 7 at difficulty 1, and its total is added to done.
		done += RoundPlan.getRounds(null, 7, 1)[5];
		click(task, R.id.task_btn_hard);
		next(task, MainActivity.class);
		trainingOpensPlan(3, 0);
		// The home total still equals done, so that session's push-ups were counted once.
		assertEquals("" + done, text(home(), R.id.total));
	}

	// ---- one short test per job ----

	@Test
	public void rightKeepsThePlanAndTheTypedWeight() {
		// Seeds plan 4, difficulty 1 and 59 done; "right" must keep plan 4 and store the typed
		// weight 150.
		training(RecordType.TRAINING, 4, 1, 59);
		TaskActivity task = start(TaskActivity.class);
		((EditText) task.findViewById(R.id.weight)).setText("150");
		click(task, R.id.task_btn_right);

		assertEquals(4, lastTraining().getRest());
		assertEquals(150f, PrefsStore.getLastInputWeight(app), 0.001f);
		next(task, ExitActivity.class);
	}

	@Test
	public void theRestCountsDownAndOpensTheNextRound() {
		// Plan 12 at difficulty 0 gives a 90 s rest; 30 s later it shows 60, and after 60 s more
		// (90 in all) it starts the next DoActivity by itself.
		training(RecordType.TRAINING, 12, 0, 15);
		PreferenceStore.setRepeat(app, 1);
		RestActivity rest = start(RestActivity.class);
		assertEquals("90", text(rest, R.id.time));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("60", text(rest, R.id.time));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		next(rest, DoActivity.class);
	}

	@Test
	public void aRestEndingInTheBackgroundPostsTheSetsNowWithTheWhistle() {
		training(RecordType.TRAINING, 0, 1, 6);
		PreferenceStore.setRepeat(app, 1);
		PreferenceStore.setSound(app, true);
		// Pausing and stopping put the rest screen in the background, so when the 60 s pass, it
		// posts notification 1 with the whistle sound instead of starting a round.
		ActivityController<RestActivity> controller = Robolectric.buildActivity(RestActivity.class).setup();
		controller.pause().stop();
		long before = ShadowSystem.currentTimeMillis();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1);
		assertNotNull(n);
		// The app reads the test's clock, so the notification time lies between the clock before
		// idling and the clock after.
		assertTrue(n.when >= before && n.when <= ShadowSystem.currentTimeMillis());
		assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.whistle, n.sound.toString());
		assertEquals("6 (7) 6 5 8 ", shadowOf(n).getContentText().toString());
		assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void theMaxTestBandsHaveNoGaps() {
		// Each row is {plan, reps, expected getTarget()}. saveResult is the test screen's save
		// path, and the last TRAINING record must keep the plan index it started with.
		int[][] cases = { { 12, 36, 1 }, { 15, 36, 1 }, { 18, 51, 1 }, { 21, 65, 1 } };
		for (int[] c : cases) {
			training(RecordType.TRAINING, c[0], 0, 0);
			Now2Activity test = start(Now2Activity.class);
			test.saveResult(c[1]);
			assertEquals("plan " + c[0] + ", " + c[1] + " reps", c[2], lastTraining().getTarget());
			assertEquals(c[0], lastTraining().getRest());
		}
	}

	@Test
	public void theMaxTestCountIsCorrectedByTheBarTheButtonsAndTheNumberDialog() {
		Now2Activity test = start(Now2Activity.class);
		// Five taps start the count at 5; then 5+1=6, 6+10=16, 16+50=66, 66-1=65, 65-10=55 and
		// 55-50=5.
		tap(test, 5);
		int[] buttons = { R.id.now2_plus1, R.id.now2_plus10, R.id.now2_plus50, R.id.now2_minus1,
				R.id.now2_minus10, R.id.now2_minus50 };
		String[] shown = { "6", "16", "66", "65", "55", "5" };
		for (int i = 0; i < buttons.length; i++) {
			click(test, buttons[i]);
			assertEquals(shown[i], text(test, R.id.count));
		}
		((SeekBar) test.findViewById(R.id.now2_seekbar)).setProgress(20);
		assertEquals("25", text(test, R.id.count));

		// Clicking the count opens a number dialog fragment under the tag "DialogFragment"; idling
		// lets the fragment transaction run.
		click(test, R.id.count);
		idle();
		DialogFragment dialog = (DialogFragment) test.getSupportFragmentManager().findFragmentByTag("DialogFragment");
		((EditText) dialog.getDialog().findViewById(R.id.edit_number)).setText("150");
		dialog.getDialog().findViewById(R.id.ok).performClick();
		click(test, R.id.now2_minus1);
		// The typed 150, less one, gives 149, which is what confirming saves as the TEST progress.
		assertEquals("149", text(test, R.id.count));
		click(test, R.id.now2_complete);
		confirm(DialogInterface.BUTTON_POSITIVE);
		assertEquals(149, db.loadLastRecord(app, RecordType.TEST).getProgress());
	}

	@Test
	public void tapsCloserThanTheDebounceCountOnce() {
		Now2Activity test = start(Now2Activity.class);
		tap(test, 1);
		// This second tap comes at the same clock time as the first, inside the debounce, so the
		// count stays 1.
		long t = SystemClock.uptimeMillis();
		test.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		test.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals("1", text(test, R.id.count));
	}

	@Test
	public void theLightSensorGoingDarkCountsARep() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The light sensor is added before the screen starts, so the screen can find it.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
		Now2Activity test = start(Now2Activity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Sensor light = sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
		// A bright reading followed by a dark one counts as one rep.
		for (float lux : new float[] { 100f, 10f }) {
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] { lux }).build());
		}
		assertEquals("1", text(test, R.id.count));
	}

	@Test
	public void leavingMidRoundAsksThenSavesThePushUpsDone() {
		// Seeds plan 0, difficulty 1 and 6 done, then leaves after 3 taps; confirming saves 6 + 3
		// and moves on to a rest.
		training(RecordType.TRAINING, 0, 1, 6);
		PreferenceStore.setRepeat(app, 1);
		DoActivity round = start(DoActivity.class);
		tap(round, 3);
		shadowOf(round).clickMenuItem(R.id.menu_exit);
		confirm(DialogInterface.BUTTON_POSITIVE);

		assertEquals(6 + 3, lastTraining().getProgress());
		next(round, RestActivity.class);
	}

	@Test
	public void aFinishedListed83CongratulatesOnceThenShowsTheChart() {
		training(RecordType.TRAINING, 0, 0, 0);
		LevelAdjustActivity levels = start(LevelAdjustActivity.class);
		((ListView) levels.findViewById(R.id.level_list)).performItemClick(null, 71, 71);
		shadowOf(levels).clickMenuItem(R.id.menu_ok);
		TaskActivity task = start(TaskActivity.class);
		click(task, R.id.task_btn_right);
		// The first "right" at the last level opens the congratulations screen; a second one on a
		// new task screen goes to the chart instead.
		CongratulationsActivity done = next(task, CongratulationsActivity.class);
		assertEquals(app.getString(R.string.congratulations), text(done, R.id.text01));

		task = start(TaskActivity.class);
		click(task, R.id.task_btn_right);
		next(task, ChartActivity.class);
	}

	@Test
	public void theTestDialogScreenOpensTheNewRecordDialogAndItsTextCloses() {
		// Its button opens the new-record dialog, and clicking its text finishes the screen.
		TestDialogActivity screen = start(TestDialogActivity.class);
		click(screen, R.id.button);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		click(screen, R.id.text);
		assertTrue(screen.isFinishing());
	}
}
