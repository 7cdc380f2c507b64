/*
 * Drives the main screens through Robolectric. The tests cover the launcher into the home screen
 * and its totals, a tapped workout into the result screen and its saving, the chart with its month
 * and tab switches, the home-screen widget, and exiting with back. Practice records go straight
 * into WorkoutDatabase with dates counted back from today, so the expected totals, averages and
 * chart texts follow from a few small numbers. Taps are real touch events timed against the test
 * clock, which is moved with ShadowSystemClock so the debounce can be stepped past or hit on
 * purpose.
 */
package pushup.workout.pushups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pushup.workout.pushups.prefs.PreferenceStore;

/**
 * The app's classes are instrumented so that their clock (the tap debounce) is the test's clock,
 * moved on with ShadowSystemClock.advanceBy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pushup.workout.pushups")
public class ScreensTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppState.reset();
	}

	/**
	 * setDay gets the year, setSet the one-based month (Calendar months start at 0) and setCount
	 * the day of the month, all for the date daysAgo days before today.
	 */
	private void insertPractice(int daysAgo, int reps) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -daysAgo);
		WorkoutSettings s = new WorkoutSettings();
		s.setDay(c.get(Calendar.YEAR));
		s.setSet(c.get(Calendar.MONTH) + 1);
		s.setCount(c.get(Calendar.DAY_OF_MONTH));
		s.setProgress(reps);
		s.setPlan(RecordType.PRACTICE);
		WorkoutDatabase.getInstance().insertRecord(app, s);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void tap(View v) {
		// Down and up land at the same point 50 ms apart, both stamped with the current uptime so
		// that the app's debounce reads the test's clock.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** Records the texts a view draws. */
	static class TextCanvas extends Canvas {
		/**
		 * Only drawText is overridden, so other drawing is not recorded.
		 */
		final List<String> texts = new ArrayList<String>();

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}
	}

	private static List<String> chartTexts(ChartActivity a) {
		ViewGroup container = (ViewGroup) a.findViewById(R.id.linearChart);
		// The chart container must hold exactly one view, the chart, which is then drawn into the
		// recording canvas.
		assertEquals(1, container.getChildCount());
		TextCanvas canvas = new TextCanvas();
		container.getChildAt(0).draw(canvas);
		return canvas.texts;
	}

	@Test
	public void theLauncherOpensTheHomeScreenWithRecordTotalAverageAndItOpensScreens() {
		insertPractice(1, 8);
		insertPractice(0, 12);
		// The launcher hands over to MainActivity once the looper idles and then finishes, so the
		// home screen is built from the intent it started.
		AdMobActivity launcher = Robolectric.buildActivity(AdMobActivity.class).setup().get();
		idle();
		Intent toHome = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toHome.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, toHome).setup().get();

		// With 8 reps yesterday and 12 today, days shows 12 (the larger), total shows 20 (the sum)
		// and average shows 10 (20 over two days).
		assertEquals("12", text(main, R.id.days));
		assertEquals("20", text(main, R.id.total));
		assertEquals("10", text(main, R.id.average));

		NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
		nav.getMenu().performIdentifierAction(R.id.nav_record, 0);
		assertEquals(ChartActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void freeWorkoutTapsReachResultWhereTheSavedCountBecomesTheRecordAndTheReminderIsOffered() throws Exception {
		SoundManager sounds = SoundManager.getInstance(app);
		// The sounds load on a thread of their own.
		for (int i = 0; i < 500 && !sounds.loaded; i++) Thread.sleep(10);
		assertTrue(sounds.loaded);
		PreferenceStore.setSound(app, true);
		WorkoutActivity workout = Robolectric.buildActivity(WorkoutActivity.class).setup().get();
		// The first visit shows the help; Yes closes it.
		confirmLatest();

		View circle = workout.findViewById(R.id.circle_layout);
		// Past the debounce: 500 ms, 800 ms for the first touch after the sensor side.
		for (int i = 0; i < 3; i++) {
			// Advancing 900 ms clears both the 800 ms wait for the first touch and the 500 ms wait
			// between later touches.
			ShadowSystemClock.advanceBy(Duration.ofMillis(900));
			tap(circle);
		}
		assertEquals("3", text(workout, R.id.count));
		// Sound was switched on above, so counting plays s1 through the loaded sound pool.
		assertTrue(shadowOf(sounds.soundPool).wasResourcePlayed(R.raw.s1));

		workout.findViewById(R.id.workout_complete).performClick();
		Intent toResult = shadowOf(workout).getNextStartedActivity();
		StatisticActivity result = Robolectric.buildActivity(StatisticActivity.class, toResult).setup().get();
		assertEquals("3", text(result, R.id.count));
		// Lowered below the record the workout just set, and a weight typed on the panel.
		result.findViewById(R.id.reduce).performClick();
		assertEquals("2", text(result, R.id.count));
		// 2 reps at 0.18 kcal each make 0.36 kcal, which is 360 cal, and 360 × 4.1868 J ≈ 1507.2
		// J.
		assertEquals("0.36", text(result, R.id.KCal));
		assertEquals("1507.2 J (360.0 cal) burned", text(result, R.id.tv_calories));
		((EditText) result.findViewById(R.id.weight)).setText("70");

		// The toolbar's Next saves as the buttons do.
		((Toolbar) result.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_next, 0);
		// Both values are 2, below the 3 that was just counted, so saving replaces the record
		// rather than keeping the higher value.
		assertEquals(2, PreferenceStore.getRecord(app));
		assertEquals(2, PreferenceStore.getTodayRecord(app));
		// The first practice with the reminder off offers it; Yes opens the reminder screen.
		confirmLatest();
		assertEquals(ReminderSettings.class.getName(),
				shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		// A fresh home screen reads the saved 2 back as its total and its days.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("2", text(main, R.id.total));
		assertEquals("2", text(main, R.id.days));
		StatisticActivity nextResult = Robolectric.buildActivity(StatisticActivity.class, toResult).setup().get();
		// The 70 typed before saving is kept and shown on the next result screen; startsWith
		// allows for a decimal form.
		assertTrue(text(nextResult, R.id.weight).startsWith("70"));
	}

	private static void confirmLatest() {
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog must be showing before Yes is pressed and gone afterwards, so a confirm that
		// did nothing fails.
		assertTrue(dialog.isShowing());
		((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void practiceResultOpensWhenNoPracticeIsStored() {
		// Only a training record is stored. The result screen must still show the passed count of
		// 5 and get through a full teardown.
		WorkoutDatabase.getInstance().insertRecord2DB(app, RecordType.TRAINING, 0, 1, 0, 4, 0, System.currentTimeMillis());
		Intent toResult = new Intent(app, StatisticActivity.class).putExtra("Count", 5);
		ActivityController<StatisticActivity> result = Robolectric.buildActivity(StatisticActivity.class, toResult).setup();
		assertEquals("5", text(result.get(), R.id.count));
		result.pause().stop().destroy();
	}

	@Test
	public void aChartViewMadeInCodeDrawsItsBarsWithItsPaint() {
		ChartView chart = new ChartView(app);
		// The chart is built with the one-argument constructor rather than inflated, and every bar
		// it draws must still have its paint, so no drawRect gets null.
		chart.setValues(3, 5, 8);
		chart.layout(0, 0, 400, 400);
		final List<Paint> paints = new ArrayList<Paint>();
		chart.draw(new Canvas() {
			@Override
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				paints.add(paint);
			}
		});
		assertFalse(paints.isEmpty());
		assertFalse(paints.contains(null));
	}

	@Test
	public void chartShowsTodaysRepsAndMovesMonths() {
		insertPractice(0, 7);
		ChartActivity chart = Robolectric.buildActivity(ChartActivity.class).setup().get();
		idle();
		// The title shows the current month as yyyy-MM.
		String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
		assertEquals(month, text(chart, R.id.recordTitle));
		assertTrue(chartTexts(chart).contains("7"));

		((TabLayout) chart.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
		// The second tab shows 1.26 for today's 7 reps, which is 7 × 0.18, the same per-rep rate
		// as on the result screen.
		assertTrue(chartTexts(chart).contains("1.26"));

		// One month back, the title changes and today's 1.26 is gone; monthNext then returns to
		// the current month.
		chart.findViewById(R.id.monthPre).performClick();
		assertFalse(month.equals(text(chart, R.id.recordTitle)));
		assertFalse(chartTexts(chart).contains("1.26"));
		chart.findViewById(R.id.monthNext).performClick();
		assertEquals(month, text(chart, R.id.recordTitle));
	}

	/** Delivers a provider-wide widget update to the provider's widgets, as the system does. */
	@Implements(AppWidgetManager.class)
	public static class ProviderUpdateShadow extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Robolectric's manager keeps views by widget id, so an update for the whole provider
			// is passed on to each of the provider's ids.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	@Test
	@Config(shadows = ProviderUpdateShadow.class)
	public void widgetShowsDailyAverageAndWeekTotalAndASavedWorkoutRefreshesThem() {
		insertPractice(1, 3);
		insertPractice(0, 9);
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.widget);
		View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
		// The daily average is 6: 3 yesterday plus 9 today makes 12, over two days.
		assertEquals("6", ((TextView) widget.findViewById(R.id.daily)).getText().toString());
		// Yesterday belongs to this week unless today is Sunday.
		int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 0 : 3;
		assertEquals("" + (week + 9), ((TextView) widget.findViewById(R.id.weekly)).getText().toString());

		Intent toResult = new Intent(app, StatisticActivity.class).putExtra("Count", 12);
		ActivityController<StatisticActivity> result = Robolectric.buildActivity(StatisticActivity.class, toResult).setup();
		// Saving 12 for today replaces the 9, so the week gains 12 rather than 21. The daily
		// average becomes (3 + 12) / 2 = 7.5, shown as 7.
		result.get().findViewById(R.id.btn_next).performClick();
		result.pause().stop().destroy();
		widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
		assertEquals("7", ((TextView) widget.findViewById(R.id.daily)).getText().toString());
		assertEquals("" + (week + 12), ((TextView) widget.findViewById(R.id.weekly)).getText().toString());
	}

	@Test
	public void tapsCloserThanTheDebounceCountOnce() {
		// The help counts as already seen and sound is off, so no dialog or sound stands between
		// the taps and the count.
		PreferenceStore.setFirstDone(app);
		PreferenceStore.setSound(app, false);
		WorkoutActivity workout = Robolectric.buildActivity(WorkoutActivity.class).setup().get();
		View circle = workout.findViewById(R.id.circle_layout);
		ShadowSystemClock.advanceBy(Duration.ofMillis(900));
		// Two taps at the same instant count only once.
		tap(circle);
		tap(circle);
		assertEquals("1", text(workout, R.id.count));
		// 520 ms later is past the 500 ms debounce, so this tap counts.
		ShadowSystemClock.advanceBy(Duration.ofMillis(520));
		tap(circle);
		assertEquals("2", text(workout, R.id.count));
		// The light sensor darkening right after a touch is the same push-up.
		workout.onLightTrendChanged(1);
		assertEquals("2", text(workout, R.id.count));
	}

	@Test
	public void enteredCountBeyondRecordBecomesTheRecord() {
		PreferenceStore.setFirstDone(app);
		PreferenceStore.setRecord(app, 20);
		WorkoutActivity workout = Robolectric.buildActivity(WorkoutActivity.class).setup().get();
		// The gap is the record minus the count, 20 − 0 at the start.
		assertEquals("20", text(workout, R.id.workout_gap));

		workout.findViewById(R.id.count).performClick();
		idle();
		DialogFragment dialog = (DialogFragment) workout.getSupportFragmentManager().findFragmentByTag("DialogFragment");
		assertNotNull(dialog);
		((EditText) dialog.getDialog().findViewById(R.id.edit_number)).setText("25");
		dialog.getDialog().findViewById(R.id.ok).performClick();
		assertEquals("25", text(workout, R.id.count));
		// 25 passes the record of 20, so the gap shows 0 rather than a negative number and the
		// record shows 25.
		assertEquals("0", text(workout, R.id.workout_gap));
		assertEquals("25", text(workout, R.id.workout_record));

		workout.findViewById(R.id.workout_complete).performClick();
		// Completing the workout stores 25 as the record before the result screen opens, and that
		// screen then shows its congratulations.
		assertEquals(25, PreferenceStore.getRecord(app));
		Intent toResult = shadowOf(workout).getNextStartedActivity();
		StatisticActivity result = Robolectric.buildActivity(StatisticActivity.class, toResult).setup().get();
		assertEquals(View.VISIBLE, result.findViewById(R.id.congratulations_layout).getVisibility());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back only shows the exit toast. The second one finishes the activity and kills
		// the process.
		assertEquals(app.getString(R.string.exit_toast_text), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
