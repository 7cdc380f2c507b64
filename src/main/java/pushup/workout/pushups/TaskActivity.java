/*
 * Shows the result screen after a training session and saves that session as soon as the activity
 * is created. loadWorkoutRecord inserts a Workouts entry built from the stored start and end
 * times, the last training record and the stored workout sets, and keeps that record's progress as
 * the count used for the calories line. The user then picks one of three buttons: the easy button
 * (TaskEasyClickListener) moves the plan on to the next session, the right button
 * (TaskRightClickListener) keeps it, and the hard button rebuilds the training plan one sheet lower
 * and returns to MainActivity. When the intent's Abort flag is set, the easy button is hidden and
 * gets no listener.
 */
package pushup.workout.pushups;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zj.ui.resultpage.util.EnergyConverter;
import com.zj.ui.resultpage.view.WeightInputPresenter;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.common.DateUtil;
import pushup.workout.common.GoogleFitManager;
import pushup.workout.common.NetworkChecker;
import pushup.workout.common.ScreenUtil;
import pushup.workout.pushups.entity.Workouts;
import pushup.workout.pushups.fitsync.FitnessSyncLauncher;
import pushup.workout.pushups.prefs.PreferenceStore;

public class TaskActivity extends LanguageActivity {

    private Button easyButton;
    private Button rightButton;
    private Button hardButton;
    private Button shareButton;
    private TextView caloriesText;

    WeightInputPresenter resultPageView;

    /**
     * Intent Abort flag, read before bindViews, because both bindViews and bindListeners branch on
     * it.
     */
    private boolean abort;

    int workoutCount;

    /**
     * Progress of the last training record, set in loadWorkoutRecord; stays 0 if no such record
     * exists.
     */
    private int count = 0;
    int target;

    private GoogleFitManager syncManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Runs before setContentView and before the viewFailed check, so the session is stored even
        // when the rest of setup is skipped.
        loadWorkoutRecord();

        setContentView(R.layout.task);
        if (viewFailed) {
            return;
        }

        abort = getIntent().getBooleanExtra("Abort", false);

        bindViews();

        bindListeners();

        // Sync sign-in starts only when sync is enabled and a network is available; otherwise
        // syncManager stays null and onActivityResult ignores code 1000.
        if (PreferenceStore.isSyncGoogleFit(this)) {
            if (NetworkChecker.isNetworkAvailable(this)) {
                startFitSync();
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.training));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        adjustScrollForSmallScreen();

        shareButton.setTextColor(getResources().getColor(R.color.blue));

        // Calories are count × 0.18 kcal rounded half-up to two decimals, for example 50 reps give
        // 9.00. That value times 1000 and its EnergyConverter.kcalToKj result feed the format
        // string.
        float calories = count * 0.18f;
        BigDecimal bigDecimal = new BigDecimal("" + calories);
        calories = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        float cal = calories * 1000;
        caloriesText.setText(getString(R.string.rp_calories_burned, EnergyConverter.kcalToKj(cal), cal));

        resultPageView = new WeightInputPresenter(this);
        resultPageView.bind();
    }

    /**
     * Records the end time first, so the following read of the end time gets this moment. Then one
     * Workouts entry is inserted from the last training record and the stored workout sets.
     */
    private void loadWorkoutRecord() {
        PreferenceStore.setWorkoutEndTime(this, Calendar.getInstance().getTimeInMillis());

        Workouts workouts = new Workouts();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(PreferenceStore.getWorkoutStartTime(this));
        workouts.setStartTime(DateUtil.format(cal.getTime()));

        cal.setTimeInMillis(PreferenceStore.getWorkoutEndTime(this));
        workouts.setEndTime(DateUtil.format(cal.getTime()));

        WorkoutSettings settings = WorkoutDatabase.getInstance().loadLastRecord(this, RecordType.TRAINING);
        // Without a training record, the entry is inserted with no count or record id, and count
        // stays 0.
        if (settings != null) {
            workouts.setCount(settings.getProgress());
            workouts.setRecordId("" + settings.getLevel());
            count = settings.getProgress();
            workoutCount = settings.getRest();
        }
        workouts.setWorkoutSet(PreferenceStore.loadWorkoutSets(this));
        WorkoutDatabase.getInstance().insertWorkout(this, workouts);
    }

    private void startFitSync() {
        syncManager = FitnessSyncLauncher.getInstance().startSync(this, false);
        syncManager.startSignIn();
    }

    protected void bindViews() {
        easyButton = (Button) findViewById(R.id.task_btn_easy);
        if (abort) {
            easyButton.setVisibility(View.INVISIBLE);
        }


        rightButton = (Button) findViewById(R.id.task_btn_right);
        hardButton = (Button) findViewById(R.id.task_btn_hard);
        shareButton = (Button) findViewById(R.id.button_share);
        caloriesText = (TextView) findViewById(R.id.tv_calories);
    }

    /**
     * With Abort set, the easy button is invisible and has no listener, so an aborted session
     * can't move the plan on.
     */
    protected void bindListeners() {
        if (!abort) {
            easyButton.setOnClickListener(new TaskEasyClickListener(this));
        }
        rightButton.setOnClickListener(new TaskRightClickListener(this));
        hardButton.setOnClickListener(hardListener);
        shareButton.setOnClickListener(shareListener);
    }

    OnClickListener rightListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    OnClickListener retestListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Carries the last test record's rest value into the new test record as restBackup % 8
            // * 3, so a stored rest of 10 becomes 2 × 3 = 6; with no test record it is 0.
            int restBackup = 0;
            WorkoutSettings test = WorkoutDatabase.getInstance().loadLastRecord(TaskActivity.this, RecordType.TEST);
            if (test != null) {
                restBackup = test.getRest();
            }

            WorkoutDatabase.getInstance().insertRecord2DB(TaskActivity.this, RecordType.TEST, 1, PreferenceStore.getLevel(TaskActivity.this, 1), 0, SetConfigure.RE_TEST_SET, restBackup % 8 * 3, System.currentTimeMillis());

            // Clears the working set and resets the test-finished flag before TestActivity opens,
            // so the retest starts from a clean state.
            WorkoutDatabase.cleanUpWorkingSet(TaskActivity.this);

            PreferenceStore.storeTestFinish(TaskActivity.this, false);
            PreferenceStore.storeIsShowShareDialogAtTestActivity(TaskActivity.this, true);

            Intent intent = new Intent(TaskActivity.this, TestActivity.class);
            startActivity(intent);
            finish();
        }
    };

    OnClickListener hardListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Drops the queued training records and restarts the plan one sheet below the stored
            // level (passed as level − 1), after the recover day. Every row gets the same current
            // timestamp.
            WorkoutDatabase.cleanUpDatabase(TaskActivity.this);

            List<WorkoutSettings> trainingList = SetConfigure.initTrainingList(PreferenceStore
                    .getLevel(TaskActivity.this, 1) - 1, PreferenceStore
                    .getRecoverDay(TaskActivity.this));

            Calendar c = Calendar.getInstance();
            long currentTime = c.getTimeInMillis();
            for (int i = 0; i < trainingList.size(); i++) {
                WorkoutDatabase.getInstance().insertRecord2DB(TaskActivity.this, RecordType.TRAINING, trainingList.get(i).getDate(), trainingList.get(i).getLevel(),
                        trainingList.get(i).getSet(), trainingList.get(i).getCount(), trainingList.get(i).getRest(), currentTime);
            }


            TrainingLevelSync.syncLevelWithTraining(TaskActivity.this);

            // Stores the abort flag before returning to MainActivity.
            PreferenceStore.storeAbort(TaskActivity.this, true);

            Intent intent = new Intent(TaskActivity.this, MainActivity.class);
            startActivity(intent);

            finish();
        }
    };

    OnClickListener shareListener = new OnClickListener() {


        @Override
        public void onClick(View v) {
            // Shares the session's count, loaded in loadWorkoutRecord.
            SocialNetworksUtil.sharePushUpTraining(TaskActivity.this, count);
        }

    };

    /**
     * Refreshes the home-screen widget to show the saved session, then releases the presenter
     * bound in onCreate.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so this screen is left only through one of its three buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        // Request code 1000 goes to the sync manager when it exists; everything else goes to the
        // superclass.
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

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.sendScreenView(this, "TaskActivity");
    }

    /**
     * On screens 480 high or less, scrolls to the bottom after layout by posting to the
     * ScrollView.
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
}
