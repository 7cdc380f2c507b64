/*
 * Shows the result screen after a practice session, lets the user correct the rep count and saves
 * it. onCreate reads the counts and record flags from the launching intent, binds views and
 * listeners, and then updateStatistics works out calories, the per-day average, today's total and
 * the chart values. After that, every +/- tap or auto-repeat calls refreshDisplay, which
 * recomputes the display from the fields updateStatistics left behind (days, previousCount,
 * todayBaseCount). The record button, the next button, the menu item and onAction all run
 * TrainingFinishListener, which writes the count back, updates best records, inserts a Workouts
 * entry and leaves the screen.
 */
package pushup.workout.pushups;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zj.ui.resultpage.util.EnergyConverter;
import com.zj.ui.resultpage.view.WeightInputPresenter;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.common.DateUtil;
import pushup.workout.common.GoogleFitManager;
import pushup.workout.common.NetworkChecker;
import pushup.workout.common.ScreenUtil;
import pushup.workout.pushups.entity.Workout;
import pushup.workout.pushups.entity.Workouts;
import pushup.workout.pushups.frag.ResultActionListener;
import pushup.workout.pushups.prefs.PreferenceStore;
import pushup.workout.pushups.fitsync.FitnessSyncLauncher;

public class StatisticActivity extends LanguageActivity implements ResultActionListener {

    /**
     * Reps shown and saved; starts as the intent's Count plus TempCount, and afterwards only
     * increaseCount and decreaseCount change it.
     */
    int count;
    private float calories;

    private Button recordButton;

    private Button shareButton;
    private ImageView increaseButton;
    private ImageView reduceButton;
    private TextView countText;
    private TextView currentText;
    private TextView recordText;
    private TextView kcalText;
    private TextView averageValueText;
    private RelativeLayout averageValueLayout;
    private TextView averageText;
    private View congratulationsLayout;
    private TextView congratulationsContent;

    final Handler handler = new Handler();

    private ChartView chartView;
    /**
     * Intent flags that allow the save handlers to raise the stored best overall and best daily
     * practice records; newRecord also shows the congratulations banner, and newDayRecord selects
     * the backup-record branch in refreshDisplay.
     */
    boolean newRecord;
    boolean newDayRecord;

    /**
     * Calendar days from the first stored record to today, counted inclusively; updateStatistics
     * always leaves it at 1 or more, and refreshDisplay divides by it.
     */
    private long days = 0;
    private int recordedCount;
    private int tempCount;
    /**
     * Total reps from all records except the last practice record's stored progress, so adding the
     * live count gives the all-time total without counting this session twice.
     */
    private int previousCount = 0;
    private long averagePerDay = 0;
    /**
     * Today's total minus the last practice record's stored progress; adding count gives today's
     * total with the edited value.
     */
    int todayBaseCount = 0;
    private TextView caloriesText;

    private GoogleFitManager syncManager;

    WeightInputPresenter resultPageView;

    private Button nextButton;

    /**
     * Raises count by one and redraws every dependent figure through refreshDisplay.
     */
    final void increaseCount() {
        count = count + 1;
        refreshDisplay();
    }

    /**
     * Stops at zero, so count never goes negative; at zero nothing is redrawn.
     */
    final void decreaseCount() {
        if (count > 0) {
            count = count - 1;
            refreshDisplay();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Stamps the end time now, before anything reads it, so saveWorkoutRecord later uses the
        // moment this screen opened.
        PreferenceStore.setWorkoutEndTime(this, Calendar.getInstance().getTimeInMillis());

        setContentView(R.layout.statistic);
        // When the inherited viewFailed flag is set, setup ends after the layout is inflated, and
        // no views, listeners or statistics are prepared.
        if (viewFailed) {
            return;
        }

        newRecord = getIntent().getBooleanExtra("NewRecord", false);
        newDayRecord = getIntent().getBooleanExtra("NewDayRecord", false);

        recordedCount = getIntent().getIntExtra("Count", 0);
        tempCount = getIntent().getIntExtra("TempCount", 0);

        bindViews();

        bindListeners();

        // Must run after bindViews, because it writes into the bound TextViews and the chart.
        updateStatistics();

        if (newRecord) {
            congratulationsLayout.setVisibility(View.VISIBLE);
        } else {
            congratulationsLayout.setVisibility(View.GONE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.practice));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        adjustScrollForSmallScreen();
    }

    /**
     * Builds a Workouts entry with one Workout from the stored start and end times and inserts it.
     * It reads the last practice record's progress, so the save handler must update that record
     * first, or the old count would be saved.
     */
    final void saveWorkoutRecord() {
        Workout workout = new Workout();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(PreferenceStore.getWorkoutStartTime(this));
        String startTime = DateUtil.format(cal.getTime());
        workout.setStartTime(startTime);
        cal.setTimeInMillis(PreferenceStore.getWorkoutEndTime(this));
        String endTime = DateUtil.format(cal.getTime());
        workout.setEndTime(endTime);


        Workouts workouts = new Workouts();
        workouts.setStartTime(startTime);
        workouts.setEndTime(endTime);
        WorkoutSettings settings = WorkoutDatabase.getInstance().loadLastRecord(this, RecordType.PRACTICE);
        // If no practice record exists, the entry is still inserted but its count and record id
        // are left unset.
        if (settings != null) {
            workouts.setCount(settings.getProgress());
            workout.setCount(settings.getProgress());
            workouts.setRecordId("" + settings.getLevel());
            Log.e("Workout", "Practice start & end:" + workout.getStartTime() + " " + workout.getEndTime());
        }
        List<Workout> workoutSets = new ArrayList<Workout>();
        workoutSets.add(workout);
        workouts.setWorkoutSet(workoutSets);

        WorkoutDatabase.getInstance().insertWorkout(this, workouts);
    }

    /**
     * Gets the sync manager from FitnessSyncLauncher and starts its sign-in; the result comes back
     * through onActivityResult.
     */
    final void startFitSync() {
        syncManager = FitnessSyncLauncher.getInstance().startSync(this, false);
        syncManager.startSignIn();
    }

    protected void bindViews() {
        increaseButton = (ImageView) findViewById(R.id.increase);
        reduceButton = (ImageView) findViewById(R.id.reduce);
        recordButton = (Button) findViewById(R.id.statistic_btn_record);
        chartView = (ChartView) findViewById(R.id.statistic_chartview);
        countText = (TextView) findViewById(R.id.count);
        kcalText = (TextView) findViewById(R.id.KCal);
        averageValueText = (TextView) findViewById(R.id.statistic_average);
        currentText = (TextView) findViewById(R.id.statistic_current);
        recordText = (TextView) findViewById(R.id.statistic_record);
        averageValueLayout = (RelativeLayout) findViewById(R.id.average_value_layout);
        averageText = (TextView) findViewById(R.id.average_text);
        congratulationsLayout = findViewById(R.id.congratulations_layout);
        congratulationsContent = (TextView) findViewById(R.id.congratulations_content);
        shareButton = (Button) findViewById(R.id.button_share);
        caloriesText = (TextView) findViewById(R.id.tv_calories);
        nextButton = (Button) findViewById(R.id.btn_next);
    }

    /**
     * The +/- buttons each get a click listener for single steps, a long-click listener for
     * auto-repeat, and the shared touch listener that ends the repeat.
     */
    protected void bindListeners() {
        increaseButton.setOnClickListener(increaseListener);
        increaseButton.setOnLongClickListener(increaseLongListener);
        increaseButton.setOnTouchListener(touchListener);
        reduceButton.setOnClickListener(reduceListener);
        reduceButton.setOnLongClickListener(reduceLongListener);
        reduceButton.setOnTouchListener(touchListener);
        recordButton.setOnClickListener(finishListener);
        shareButton.setOnClickListener(shareListener);
        nextButton.setOnClickListener(homeListener);
    }

    OnClickListener increaseListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            increaseCount();
        }

    };

    OnClickListener reduceListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            decreaseCount();
        }
    };

    /**
     * Saves the edited count as the last practice record's progress, raises the best records only
     * when their flag is set and the count beats the stored value (for example a count of 42 over
     * a stored 40), and then saves the workout.
     */
    OnClickListener nextListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            WorkoutSettings settings = WorkoutDatabase.getInstance().loadLastRecord(StatisticActivity.this, RecordType.PRACTICE);
            if (settings != null) {
                settings.setProgress(count);
                WorkoutDatabase.getInstance().updateRecordNum(StatisticActivity.this, settings.getLevel(), settings.getProgress());
                if (newRecord) {
                    int record = PreferenceStore.getRecord(StatisticActivity.this);
                    if (count > record) {
                        PreferenceStore.setRecord(StatisticActivity.this, count);
                    }
                }
                if (newDayRecord) {
                    int dayRecord = PreferenceStore.getTodayRecord(StatisticActivity.this);
                    if (count > dayRecord) {
                        PreferenceStore.setTodayRecord(StatisticActivity.this, count);
                    }
                }
            }

            saveWorkoutRecord();

            // With a network and sync enabled, sign-in starts and the activity finishes without
            // opening MainActivity; otherwise MainActivity is opened before finishing.
            if (NetworkChecker.isNetworkAvailable(StatisticActivity.this) && PreferenceStore.isSyncGoogleFit(StatisticActivity.this)) {
                startFitSync();
                finish();
            } else {
                Intent intent = new Intent();
                intent.setClass(StatisticActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }

    };

    /**
     * Milliseconds before the first repeat and between later repeats while a +/- button is held.
     */
    long longPressDelay = 300;

    /**
     * Repeat flags of the long-press listener classes; the screen itself uses the buttons' pressed
     * state instead.
     */
    boolean increasing;
    boolean decreasing;

    OnLongClickListener reduceLongListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Marks the button as pressed so refreshTask keeps repeating until touchListener
            // clears the flag on ACTION_UP. Returning true consumes the long click, so no extra
            // single click follows.
            reduceButton.setPressed(true);
            handler.postDelayed(refreshTask, longPressDelay);
            return true;
        }
    };

    /**
     * Takes one rep off per tick and posts itself again as long as the reduce button stays
     * pressed; the first tick after release sees the flag cleared and stops.
     */
    final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (reduceButton.isPressed()) {
                decreaseCount();
                handler.postDelayed(this, longPressDelay);
            }
        }
    };

    OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Clears both buttons' pressed flags on any release, which ends whichever auto-repeat
            // is running. Returning false lets the normal click and long-click handling still run.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                reduceButton.setPressed(false);
                increaseButton.setPressed(false);
            }
            return false;
        }
    };

    OnLongClickListener increaseLongListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            increaseButton.setPressed(true);
            // Same repeat loop as refreshTask, for the increase button, written as an inline
            // Runnable that reposts itself.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (increaseButton.isPressed()) {
                        increaseCount();
                        handler.postDelayed(this, longPressDelay);
                    }
                }
            }, longPressDelay);
            return true;
        }

    };

    OnClickListener shareListener = new OnClickListener() {


        @Override
        public void onClick(View v) {
            SocialNetworksUtil.sharePushUpPractice(StatisticActivity.this, count);
        }

    };

    final OnClickListener finishListener = new TrainingFinishListener(this);

    OnClickListener homeListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Runs the same save-and-leave path as the record button; the view argument is unused,
            // so null is passed.
            finishListener.onClick(null);
        }

    };

    /**
     * Computes everything once from the stored records. Count is the sum of the intent values, and
     * calories are count × 0.18 rounded half-up to two decimals, so 10 reps give "1.80". The
     * average divides every rep, including the live count, by the inclusive day span.
     */
    protected void updateStatistics() {
        count = recordedCount + tempCount;

        countText.setText("" + count);

        calories = count * 0.18f;
        BigDecimal bigDecimal = new BigDecimal("" + calories);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

        kcalText.setText("" + bigDecimal);


        WorkoutSettings setting = WorkoutDatabase.getInstance().loadLastRecord(this, RecordType.PRACTICE);
        WorkoutSettings firstRecord = WorkoutDatabase.getInstance().loadFirstRecord(this);
        // With no records at all, the average is today's count over a single day.
        if (firstRecord == null) {
            days = 1L;

            previousCount = 0;
            averagePerDay = count;
        } else {
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
            // Joins the first record's day, set and count fields and parses the result as
            // yyyy-MM-dd. If parsing fails, days falls back to 1.
            String firstDayStr = firstRecord.getDay() + "-" + firstRecord.getSet() + "-" + firstRecord.getCount();
            String today = dfs.format(new Date());
            try {
                Date firstDay = dfs.parse(firstDayStr);
                Date todayDate = dfs.parse(today);
                long diff = todayDate.getTime() - firstDay.getTime();
                long sec = diff / 1000L;
                // Whole days between the two midnights plus one: a first record nine days before
                // today gives days = 10. With previousCount 180 and count 20, the average is 200 /
                // 10 = 20, using integer division.
                days = Math.abs(sec / 60 / 60 / 24) + 1;
            } catch (ParseException e) {
                days = 1;
                e.printStackTrace();
            }

            previousCount = WorkoutDatabase.getInstance().loadTotalNum(this) - (setting == null ? 0 : setting.getProgress());
            if (days == 0) {
                averagePerDay = 0;
            } else {
                averagePerDay = (previousCount + count) / days;
            }
        }

        averageValueText.setText("" + averagePerDay);

        currentText.setText("" + count);

        Date date = new Date();

        // Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1 for the
        // daily-total lookup.
        todayBaseCount = WorkoutDatabase.getInstance().loadDailyTotal(this, date.getYear() + 1900, date.getMonth() + 1, date.getDate()) - (setting == null ? 0 : setting.getProgress());
        // Shows the live daily total when it beats the stored today record; otherwise shows the
        // stored record. The chart gets the average, this session and that daily figure.
        if (todayBaseCount + count > PreferenceStore.getTodayRecord(this)) {
            recordText.setText("" + (todayBaseCount + count));
            chartView.setValues((int) averagePerDay, count, todayBaseCount + count);
        } else {
            recordText.setText("" + PreferenceStore.getTodayRecord(this));
            chartView.setValues((int) averagePerDay, count, PreferenceStore.getTodayRecord(this));
        }

        shareButton.setTextColor(getResources().getColor(R.color.blue));
        congratulationsContent.setText(getString(R.string.newRecord_text));

        // The two-decimal kcal value times 1000 and its EnergyConverter.kcalToKj result are the
        // two format arguments for the calories string.
        float cal = bigDecimal.floatValue() * 1000;
        caloriesText.setText(getString(R.string.rp_calories_burned, EnergyConverter.kcalToKj(cal), cal));

        // The presenter is created and bound here and released in onDestroy.
        resultPageView = new WeightInputPresenter(this);
        resultPageView.bind();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key is swallowed on this screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Refreshes the home-screen widget so it reflects what this screen saved, then releases the
     * presenter before the super call.
     */
    @Override
    protected void onDestroy() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        WidgetProvider.getInstance();
        WidgetProvider.refreshWidget(this, appWidgetManager);

        if (!viewFailed) {
            resultPageView.release();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        // Only results with request code 1000 go to the sync manager, and only once
        // startFitSync has created it; all others go to the superclass.
        switch (requestCode) {
            case 1000:
                if (syncManager != null) {
                    syncManager.handleActivityResult(requestCode, responseCode, intent);
                }
                break;
            default:
                super.onActivityResult(requestCode, responseCode, intent);
                break;
        }
    }

    /**
     * Redraws after each count change without touching the database, reusing days, previousCount
     * and todayBaseCount from updateStatistics. The average is (previousCount + count) / days with
     * integer division, so 199 / 10 shows 19.
     */
    private void refreshDisplay() {
        countText.setText("" + count);

        calories = count * 0.18f;
        BigDecimal bigDecimal = new BigDecimal("" + calories);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        kcalText.setText("" + bigDecimal);

        currentText.setText("" + count);
        // The record shown is the live daily total when it beats the stored today record.
        // Otherwise, when newDayRecord is set, it is compared with the backup today record instead;
        // when it isn't, the stored today record is shown.
        if (todayBaseCount + count > PreferenceStore.getTodayRecord(this)) {
            recordText.setText("" + (todayBaseCount + count));
            averageValueText.setText("" + (previousCount + count) / days);
            chartView.setValues((previousCount + count) / days, count, todayBaseCount + count);
        } else if (newDayRecord) {
            if (todayBaseCount + count > PreferenceStore.getTodayRecordBackUp(this)) {
                recordText.setText("" + (todayBaseCount + count));
                averageValueText.setText("" + (previousCount + count) / days);
                chartView.setValues((previousCount + count) / days, count, todayBaseCount + count);
            } else {
                recordText.setText("" + PreferenceStore.getTodayRecordBackUp(this));
                averageValueText.setText("" + (previousCount + count) / days);
                chartView.setValues((previousCount + count) / days, count, PreferenceStore.getTodayRecordBackUp(this));
            }
        } else {
            recordText.setText("" + PreferenceStore.getTodayRecord(this));
            averageValueText.setText("" + (previousCount + count) / days);
            chartView.setValues((previousCount + count) / days, count, PreferenceStore.getTodayRecord(this));
        }

        float cal = bigDecimal.floatValue() * 1000;
        caloriesText.setText(getString(R.string.rp_calories_burned, EnergyConverter.kcalToKj(cal), cal));
    }

    /**
     * Builds a yes/no dialog whose yes button goes to EnableReminderListener and no button to
     * SkipToMainListener, and shows it through the inherited showDialog.
     */
    public void showAlarmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        builder.setTitle(R.string.alamr_dialog_title);
        builder.setMessage(R.string.alamr_dialog_text);
        builder.setPositiveButton(R.string.yes,
                new EnableReminderListener(this));
        builder.setNegativeButton(R.string.no,
                new SkipToMainListener(this));
        showDialog(builder.create());

    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.sendScreenView(this, "StatisticActivity");
    }

    /**
     * On screens 480 high or less, scrolls to the bottom. Posting to the ScrollView delays the
     * scroll until after layout, when the content height is known.
     */
    private void adjustScrollForSmallScreen() {
        int screenHeight = ScreenUtil.getScreenHeight(this);
        if (screenHeight <= 480) {
            final ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_wrapper);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onAction() {
        finishListener.onClick(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu's next item also saves and leaves; other items go to the superclass.
        if (item.getItemId() == R.id.menu_next) {
            finishListener.onClick(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
