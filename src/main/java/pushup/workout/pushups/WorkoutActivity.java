/*
 * Counts push-ups in a practice session from two inputs: touch events handled by onTouchEvent, and
 * light-sensor trend changes read as the body coming near. Both inputs go through onPress and
 * onRelease, where a rep counts only if enough time has passed since the last counted one.
 * countRep then updates the count, the gap to the stored record and the rep sound. finishWorkout
 * saves the session to WorkoutDatabase and to preferences, then hands the totals to
 * StatisticActivity. The sensor is registered in onResume and stopped in onPause, and the widget
 * is refreshed in onDestroy.
 */
package pushup.workout.pushups;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.pushups.prefs.PreferenceStore;
import pushup.workout.pushups.dialog.SetNumberDialog;

public class WorkoutActivity extends LanguageActivity implements LightChangeListener {

	// Sensor state
	private LightSensorListener sensorController;
	// Timing
	private long pressTime;
	/**
	 * releaseTime is the time of the latest press, set in onPress; pressTime is the time of the
	 * last press that counted as a rep. pressTime starts at 0, so the first press always counts.
	 */
	private long releaseTime;
	/**
	 * True while a touch is held; it blocks repeated down events and sensor events until the
	 * release.
	 */
	private boolean pressed;
	// View elements
	private View completeView;
	RelativeLayout circleLayout;
	private ImageView circleRipple;
	private View arrowView;
	TextView countView;
	private View soundLayout;
	ImageView soundIcon;
	// Runtime variable
	public int count;
	/**
	 * The shown and saved total is count + tempCount. Only count is raised by countRep, and only
	 * count decides which rep gets the distinct sound.
	 */
	public int tempCount;
	public boolean soundOn;
	/**
	 * Set by countRep when the total passes the stored record; finishWorkout then saves the total
	 * as the new record.
	 */
	public boolean newRecord;
	// Other views
	TextView gapView;
	TextView recordView;
	View.OnClickListener completeClickListener = new CompleteClickListener(this);
	View.OnClickListener countClickListener = new CountClickListener(this);
	View.OnClickListener soundClickListener = new SoundClickListener(this);
	View.OnTouchListener touchListener = new WorkoutTouchListener(this);
	private int currentSide = 0;// 1 = touch, 0 = proximity sensor
	/**
	 * Side of the press before the current one; onRelease requires a longer gap when the two
	 * differ.
	 */
	private int previousSide = 0;
	/**
	 * Tracks whether the number dialog is up, so that onPause can dismiss it.
	 */
	boolean dialogShown;
	View.OnClickListener arrowClickListener = new ArrowClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// Keep screen on while workout
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Load activity content
		setContentView(R.layout.workout);

		// Views and the sensor listener are set up only when the layout loaded. onResume and
		// onPause check viewFailed the same way, since sensorController stays null otherwise.
		if (!viewFailed) {
			// Set up the sensor listener
			sensorController = new LightSensorListener(this, this);
			// Setup UI elements
			bindViews();
			bindListeners();
			// initCounters writes to views found by bindViews, so it must run after bindViews.
			initCounters();
			// custom ActionBar
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			toolbar.setTitle(getString(R.string.practice));
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

	}

	protected void bindViews() {
		soundIcon = (ImageView) findViewById(R.id.sound);
		soundLayout = findViewById(R.id.sound_layout);

		circleLayout = (RelativeLayout) findViewById(R.id.circle_layout);
		circleRipple = (ImageView) findViewById(R.id.circle_ripple);
		gapView = (TextView) findViewById(R.id.workout_gap);
		recordView = (TextView) findViewById(R.id.workout_record);
		countView = (TextView) findViewById(R.id.count);

		arrowView = findViewById(R.id.workout_arrow);
		completeView = findViewById(R.id.workout_complete);

	}

	protected void bindListeners() {
		soundLayout.setOnClickListener(soundClickListener);

		arrowView.setOnClickListener(arrowClickListener);
		completeView.setOnClickListener(completeClickListener);
		countView.setOnClickListener(countClickListener);
		circleLayout.setOnTouchListener(touchListener);
	}

	/**
	 * Starts a session: stores the start time in preferences, zeroes both counters, and shows the
	 * stored record as the gap to beat. First-time users also get the confirmation dialog.
	 */
	protected void initCounters() {
		PreferenceStore.setWorkoutStartTime(this, Calendar.getInstance().getTimeInMillis());

		newRecord = false;
		count = 0;
		tempCount = 0;
		countView.setText("" + (count + tempCount));
		recordView.setText("" + PreferenceStore.getRecord(this));
		gapView.setText("" + (PreferenceStore.getRecord(this) - count - tempCount));
		if (PreferenceStore.isFirst(this)) {
			showConfirmDialog();
		}

		soundOn = PreferenceStore.isSound(this);
		// The sound icon follows the stored sound preference; soundOn also gates the rep sounds in
		// countRep.
		if (soundOn) {
			soundIcon.setImageResource(R.drawable.ic_mute);
		}
		else {
			soundIcon.setImageResource(R.drawable.ic_mute_on);
		}
	}

	/**
	 * Dismisses the number dialog found by the tag used in showNumberDialog. dialogShown is
	 * cleared even if no such fragment exists.
	 */
	private void dismissDialog() {
		dialogShown = false;
		Fragment frag = getSupportFragmentManager().findFragmentByTag("DialogFragment");
		if ((frag != null) && (frag instanceof DialogFragment)) {
			DialogFragment df = (DialogFragment) frag;
			df.dismiss();
		}
	}

	final void showNumberDialog() {
		SetNumberDialog sd = new SetNumberDialog();
		// The picker ranges from 0 to count + 300 and starts at the current total. With count 12
		// and tempCount 3, it allows 0 to 312 and opens at 15.
		sd.configure(getString(R.string.input_result), 0, (count + 300), (count + tempCount));
		sd.setOnNumberSetListener(new NumberSetListener(this));
		sd.show(getSupportFragmentManager(), "DialogFragment");

		dialogShown = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!viewFailed) {
			// Registration is scheduled on every resume, because onPause stops listening.
			sensorController.scheduleRegistration();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While paused, the dialog is closed and the sensor stops; onResume brings the sensor
		// back.
		if (!viewFailed) {
			if (dialogShown)
				dismissDialog();

			sensorController.stopListening();
		}
	}

	@Override
	protected void onDestroy() {
		// Refreshes the home-screen widget before the activity goes away, so that it reflects any
		// session saved by finishWorkout.
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		WidgetProvider.getInstance();
		WidgetProvider.refreshWidget(this, appWidgetManager);
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A down event while not pressed marks a touch press and stamps its time; the rep is
		// judged on the matching up event in onRelease. A repeated down, or an up with no press,
		// returns true without further work, while handled events fall through to return false.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.d("COUNT", "Action up");
			if (!pressed) {
				pressed = true;
				previousSide = currentSide;
				currentSide = 1;
				onPress();
				break;
			}
			return true;
		case MotionEvent.ACTION_UP:
			Log.d("COUNT", "Action down");
			if (pressed) {
				onRelease();
				pressed = false;
				break;
			}
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * The back key and the toolbar's home item both lead here: the activity leaves for
	 * MainActivity and finishes without saving the session.
	 */
	private void goBack() {

		Intent intent = new Intent(WorkoutActivity.this, MainActivity.class);
		finish();
		startActivity(intent);
	}

	final void finishWorkout() {
		Intent intent = new Intent(WorkoutActivity.this, StatisticActivity.class);
		if (newRecord) {
			PreferenceStore.setRecord(this, count + tempCount);
		}
		Date now = new Date();
		// Today's stored total is read before this session is inserted, so today_total counts the
		// session once; reading it after insertRecord would count the session twice.
		int today_before = WorkoutDatabase.getInstance().loadDailyTotal(this, now.getYear() + 1900, now.getMonth() + 1, now.getDate());
		int today_total = today_before + count + tempCount;
		boolean newDayRecord = false;
		// get today_record
		int current_record = PreferenceStore.getTodayRecord(this);
		// The per-day best is raised only when it is strictly exceeded. For example, a stored best
		// of 50, with 30 earlier today and 25 now, gives 55 and sets newDayRecord.
		if (today_total > current_record) {
			PreferenceStore.setTodayRecord(this, today_total);
			newDayRecord = true;
		}

		// Persist record in database
		WorkoutSettings settings = new WorkoutSettings();
		// The record stores the year, the 1-based month and the day of month in its day, set and
		// count fields, and the session total as progress; WidgetProvider reads these fields back
		// the same way.
		settings.setDay(now.getYear() + 1900);
		settings.setSet(now.getMonth() + 1);
		settings.setCount(now.getDate());
		settings.setRest(0);
		settings.setTarget(0);
		settings.setProgress(this.count + tempCount);
		settings.setPlan(RecordType.PRACTICE);
		WorkoutDatabase.getInstance().insertRecord(this,settings);
		// Pass record counts to the statistics screen
		intent.putExtra("NewRecord", newRecord);
		// Count and TempCount are passed separately rather than as their sum.
		intent.putExtra("Count", this.count);
		intent.putExtra("TempCount", tempCount);
		intent.putExtra("NewDayRecord", newDayRecord);
		startActivity(intent);
		finish();
	}

	public void showConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
		builder.setView(R.layout.workout_dialog);
		builder.setPositiveButton(R.string.yes, new ConfirmClickListener(this));
		showDialog(builder.create());
	}

	@Override
	public void onSensorAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Only a trend of 1 (logged as coming closer) counts as a press; any other trend is just
	 * logged.
	 */
	@Override
	public void onLightTrendChanged(int trend) {
		Log.d("LIGHT", "sensor type:" + trend);
		if (trend == 1) {
			Log.d("LIGHT", "distance closer");
			onProximityNear();
		}
		else {
			Log.d("LIGHT", "distance further");
		}
	}

	/**
	 * Raises count by one, clears the first-use flag, and updates the gap to the stored record.
	 * When the total passes the record, the gap shows 0, the record view shows the total, and
	 * newRecord is set. For example, with a record of 20, the 21st rep shows gap 0 and record 21.
	 */
	private void countRep() {
		if (PreferenceStore.isFirst(this)) {
			PreferenceStore.setFirstDone(this);
		}

		Log.d("COUNT", "oldcount:" + count);
		count += 1;

		Log.d("COUNT", "newcount:" + count + " tempcount:" + tempCount);

		countView.setText("" + (count + tempCount));
		if (PreferenceStore.getRecord(this) - count - tempCount >= 0) {
			gapView.setText("" + (PreferenceStore.getRecord(this) - count - tempCount));
			newRecord = false;
			recordView.setText("" + PreferenceStore.getRecord(this));
		}
		else {
			gapView.setText("0");
			recordView.setText("" + (count + tempCount));
			newRecord = true;
		}

		// sound manager
		// every tenth rep plays a different sound
		if (soundOn) {
			// The check uses count alone, so reps added through tempCount do not change which rep
			// gets the distinct sound.
			if (count % 10 != 0)
				SoundManager.getInstance(getApplicationContext()).playSound(1, 1.0f);
			else
				SoundManager.getInstance(getApplicationContext()).playSound(0, 1.0f);
		}
	}

	/**
	 * A rep counts when the latest press came more than 500 ms after the last counted press from
	 * the same side, or more than 800 ms after it when the side changed. A counted press moves
	 * pressTime to its own time, while a rejected press leaves pressTime unchanged. So after a
	 * count at 1000 ms, a touch at 1400 ms is ignored and one at 1600 ms counts.
	 */
	private void onRelease() {
		circleRipple.setPressed(false);
		Log.d("COUNT", "FirstTime:" + pressTime + " SecondTime" + releaseTime + "interval:"
		        + (releaseTime - pressTime));
		if (((previousSide != currentSide) && (releaseTime - pressTime > 800))
		        || (previousSide == currentSide && (releaseTime - pressTime > 500))) {
			countRep();
			pressTime = releaseTime;
		}
	}

	/**
	 * Shows the pressed ripple and stamps releaseTime with the press time that onRelease compares.
	 */
	private void onPress() {
		circleRipple.setPressed(true);

		releaseTime = System.currentTimeMillis();
	}

	/**
	 * A sensor approach acts as a whole press and release at once, with side 0; it is ignored
	 * while a touch is held.
	 */
	private void onProximityNear() {
		if (!pressed) {
			pressed = true;
			previousSide = currentSide;
			currentSide = 0;
			onPress();
			onRelease();
			pressed = false;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.sendScreenView(this, "WorkoutActivity");
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// back
			goBack();
			return true;
		}
		else
			return super.onOptionsItemSelected(item);
	}
}
