/*
 * Runs one push-up training session: it shows the rounds of the current plan, counts down the reps
 * left in the current round and moves on when a round ends. A rep comes from a screen press and
 * release or from a closer trend reported by LightSensorListener. Both go through handlePress and
 * handleRelease, which pass reps that clear a time gap on to advanceCount. The round index lives
 * in PreferenceStore and the plan comes from the last TRAINING record in WorkoutDatabase, so
 * refreshRounds runs before any counting. A finished round is recorded and leads to RestActivity,
 * while the last round or an early exit saves progress first.
 */
package pushup.workout.pushups;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.common.AutoBgButton;
import pushup.workout.common.DateUtil;
import pushup.workout.common.FatalErrorHandler;
import pushup.workout.pushups.prefs.PreferenceStore;
import pushup.workout.pushups.entity.Workout;

public class DoActivity extends LanguageActivity implements LightChangeListener {

    /**
     * True between a counted press and its release, so a second ACTION_DOWN or a sensor rep cannot
     * start another press while one is held.
     */
    private boolean touchHeld;
    private LightSensorListener proximityHelper;
    /**
     * Source of the latest press, 1 for touch and 0 for the light sensor; previousSide keeps the
     * one before, so handleRelease can tell whether the source changed.
     */
    private int currentSide = 0;
    private int previousSide = 0;

    /**
     * Press times in epoch milliseconds: lastRepTime for the last rep that was counted, pressTime
     * for the latest press. lastRepTime starts at 0, so the first press always clears the gap
     * test.
     */
    private long lastRepTime;
    private long pressTime;

    private View startButton;
    private AutoBgButton continueButton;
    private AutoBgButton stopButton;
    private ImageView popupTitle;
    private RelativeLayout circleLayout;
    private ImageView rippleView;
    View popupView;
    private PopupWindow popupWindow;
    private View soundLayout;
    private TextView countText;
    public boolean soundOn;

    /**
     * Slots 0 to 11 show one round each and slot 12 shows the plan total, so a plan can have at
     * most 12 rounds plus its total.
     */
    private TextView[] numberViews = new TextView[13];
    private View completeView;

    private boolean popupShowing;

    /**
     * planGroup and planIndex keep their last values, 0 at first, when no TRAINING record exists;
     * roundCount is the number of reps still to do in round currentRound.
     */
    public int planGroup;
    public int planIndex;
    public int currentRound;
    public int roundCount;
    ImageView soundIcon;

    /**
     * Hides the start button, shows the counter circle and reloads the rounds from storage.
     */
    View.OnClickListener startClickListener = v -> {

        startButton.setVisibility(View.GONE);
        circleLayout.setVisibility(View.VISIBLE);
        refreshRounds();

    };

    /**
     * Flips the sound setting and saves it; ic_mute is the icon shown while sound is on, and
     * ic_mute_on while it is off.
     */
    View.OnClickListener soundClickListener = v -> {

        if (soundOn) {
            soundOn = false;
            PreferenceStore.setSound(DoActivity.this, false);
            soundIcon.setImageResource(R.drawable.ic_mute_on);
        } else {
            soundOn = true;
            PreferenceStore.setSound(DoActivity.this, true);
            soundIcon.setImageResource(R.drawable.ic_mute);
        }

    };

    /**
     * Handles touches the same way as onTouchEvent: a down starts a press only when none is held,
     * and an up ends it. Returning true keeps the gesture so that the up arrives.
     */
    View.OnTouchListener touchListener = (view, motionEvent) -> {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (!touchHeld) {
                    touchHeld = true;
                    previousSide = currentSide;
                    currentSide = 1;
                    handlePress();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchHeld) {
                    handleRelease();
                    touchHeld = false;
                }
                break;
        }

        return true;
    };

    View.OnClickListener continueClickListener = v -> dismissPopup();

    /**
     * Tapping the popup's title counts a rep before closing, so one tap can end a round and open
     * RestActivity.
     */
    View.OnClickListener popupTitleClickListener = v -> {

        advanceCount();
        dismissPopup();

    };

    /**
     * Stops early: it stores the partial progress of the current round, then goes to RestActivity.
     */
    View.OnClickListener stopClickListener = v -> {

        saveProgress(false);
        openRestActivity();
        dismissPopup();

    };

    View.OnClickListener closeClickListener = v -> dismissPopup();

    View.OnClickListener completeClickListener = v -> finishTraining();

    boolean resumed = true;

    public DoActivity() {
    }

    /**
     * SINGLE_TOP reuses a RestActivity already on top of the task; this screen finishes so it is
     * not left behind, and the two screens fade into each other.
     */
    final void openRestActivity() {

        Intent intent = new Intent(this, RestActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.dopush);

        // viewFailed is set by LanguageActivity when the layout failed to inflate; then no views
        // or sensor helper exist, which is why onResume and onPause check it too.
        if (!viewFailed) {

            proximityHelper = new LightSensorListener(this, this);

            findViews();

            setListeners();

            refreshRounds();

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(getString(R.string.training));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }

    }

    protected void findViews() {

        soundIcon = (ImageView) findViewById(R.id.sound);
        soundLayout = findViewById(R.id.sound_layout);

        numberViews[0] = (TextView) findViewById(R.id.num1);
        numberViews[1] = (TextView) findViewById(R.id.num2);
        numberViews[2] = (TextView) findViewById(R.id.num3);
        numberViews[3] = (TextView) findViewById(R.id.num4);
        numberViews[4] = (TextView) findViewById(R.id.num5);
        numberViews[5] = (TextView) findViewById(R.id.num6);
        numberViews[6] = (TextView) findViewById(R.id.num7);
        numberViews[7] = (TextView) findViewById(R.id.num8);
        numberViews[8] = (TextView) findViewById(R.id.num9);
        numberViews[9] = (TextView) findViewById(R.id.num10);
        numberViews[10] = (TextView) findViewById(R.id.num11);
        numberViews[11] = (TextView) findViewById(R.id.num12);
        numberViews[12] = (TextView) findViewById(R.id.dopush_total);
        countText = (TextView) findViewById(R.id.count);

        circleLayout = (RelativeLayout) findViewById(R.id.circle_layout);
        rippleView = (ImageView) findViewById(R.id.circle_ripple);
        completeView = findViewById(R.id.dopush_complete);
        startButton = findViewById(R.id.button01);

    }

    protected void setListeners() {

        soundLayout.setOnClickListener(soundClickListener);

        completeView.setOnClickListener(completeClickListener);

        startButton.setOnClickListener(startClickListener);

    }

    /**
     * Loads the round index and plan, fills the round labels, highlights the current round and
     * sets roundCount to that round's reps. Round 0 means a new session: it stamps the start time
     * and clears the stored per-round Workout list.
     */
    protected void refreshRounds() {

        currentRound = PreferenceStore.getRepeat(this);

        Calendar cal = Calendar.getInstance();
        if (currentRound == 0) {
            PreferenceStore.setWorkoutStartTime(this, cal.getTimeInMillis());
        }

        Log.d("DAYSET", currentRound + "");

        WorkoutSettings setting = WorkoutDatabase.getInstance().loadLastRecord(this, RecordType.TRAINING);
        if (setting != null) {
            planIndex = setting.getRest();
            planGroup = setting.getTarget();
        }

        int[] rounds = RoundPlan.getRounds(this, planIndex, planGroup);

        numberViews[12].setText("" + rounds[rounds.length - 1]);

        // rounds holds one entry per round, followed by the total; for example, {5, 6, 4, 3, 18}
        // fills four labels and shows 18.
        for (int index = 0; index < rounds.length - 1; index++) {

            numberViews[index].setTextColor(getResources().getColor(R.color.material_white_70));
            numberViews[index].setText("" + rounds[index]);

            if (index == currentRound) {
                numberViews[index].setTextColor(getResources().getColor(R.color.yellow));
            } else {
                numberViews[index].setTextColor(getResources().getColor(R.color.material_white_70));
            }

        }

        // currentRound must index a real round, below rounds.length - 1.
        roundCount = rounds[currentRound];

        countText.setText("" + roundCount);

        soundOn = PreferenceStore.isSound(this);

        if (soundOn) {
            soundIcon.setImageResource(R.drawable.ic_mute);
        } else {
            soundIcon.setImageResource(R.drawable.ic_mute_on);
        }

        List<Workout> workouts = PreferenceStore.loadWorkoutSets(this);

        // A null list or round 0 starts a fresh list, which drops the entries of an earlier
        // session.
        if (workouts == null || currentRound == 0) {
            workouts = new ArrayList<>();
        }

        // Adds an entry for this round only when one is missing, so reloading the same round, as
        // the start button does, does not duplicate it. With entries for rounds 0 and 1 and
        // currentRound 2, size - 1 = 1 < 2 adds one.
        if (workouts.size() - 1 < currentRound) {

            Workout round = new Workout();
            round.setStartTime(DateUtil.formatDate(cal.getTime()));
            round.setCount(rounds[currentRound]);

            workouts.add(round);

            Log.e("Workout", "Round " + currentRound + " start:" + round.getStartTime());

        }

        PreferenceStore.saveWorkoutSets(this, workouts);

    }

    /**
     * Needs showPopup to have created popupWindow; onPause calls it only while popupShowing is
     * true.
     */
    final void dismissPopup() {

        popupWindow.dismiss();
        popupShowing = false;

    }

    /**
     * Builds a new popup on each call, with title, continue and stop controls, and shows it at the
     * bottom of the content view. If the layout fails to inflate, the fatal error screen is shown
     * and popupShowing stays false.
     */
    final void showPopup() {

        popupWindow = new PopupWindow(this);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = LayoutInflater.from(this);

        try {
            popupView = inflater.inflate(R.layout.menu_control, null);
        } catch (Exception e) {

            FatalErrorHandler fatalErrorHandler = new FatalErrorHandler(this);
            fatalErrorHandler.show();
            return;

        }

        popupWindow.setContentView(popupView);

        popupTitle = (ImageView) popupView.findViewById(R.id.popup_title);
        popupTitle.setOnClickListener(popupTitleClickListener);

        continueButton = (AutoBgButton) popupView.findViewById(R.id.continue1);
        continueButton.setOnClickListener(continueClickListener);
        stopButton = (AutoBgButton) popupView.findViewById(R.id.button03);
        stopButton.setOnClickListener(stopClickListener);

        // A down outside the popup's bounds closes it and consumes the event; other touches pass
        // through.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = popupView.getHeight();
                int width = popupView.getWidth();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        if (event.getX() < 0 || event.getX() > width || event.getY() < 0 || event.getY() > height) {
                            popupWindow.dismiss();
                            return true;
                        }
                }
                return false;
            }
        });

        popupWindow.setAnimationStyle(R.style.AnimBottom);

        popupWindow.showAtLocation((View) findViewById(R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupShowing = true;
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

    }

    @Override
    protected void onResume() {

        super.onResume();

        // The sensor listener is scheduled for registration on resume and stopped in onPause.
        if (!viewFailed) {
            resumed = true;
            proximityHelper.scheduleRegistration();
        }

    }

    @Override
    protected void onPause() {

        super.onPause();

        if (!viewFailed) {

            if (popupShowing) {
                dismissPopup();
            }

            proximityHelper.stopListening();
        }

    }

    @Override
    protected void onDestroy() {

        // Refreshes the home screen widget on the way out so that it can show what this session
        // stored.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        WidgetProvider widgetProvider = WidgetProvider.getInstance();
        widgetProvider.refreshWidget(this, appWidgetManager);

        super.onDestroy();
    }

    /**
     * Touches anywhere on the screen count: a down starts one press and the matching up ends it.
     * Returning true claims the gesture so that ACTION_UP is delivered.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!viewFailed) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!touchHeld) {
                        touchHeld = true;
                        previousSide = currentSide;
                        currentSide = 1;
                        handlePress();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchHeld) {
                        handleRelease();
                        touchHeld = false;
                    }
                    break;
            }

        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not leave directly; it goes through the exit dialog, which saves partial
        // progress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Records a finished round. Progress is the reps of all rounds up to and including this one;
     * for example, rounds {5, 6, 4, 3, 18} at round 1 give 5 + 6 = 11. Round 0 inserts a new
     * record dated today, and later rounds update it by level.
     */
    final void endRound() {

        Date date = new Date();
        int progress = 0;

        WorkoutSettings setting = WorkoutDatabase.getInstance().loadLastRecord(this, RecordType.TRAINING);
        if (setting != null) {

            int[] rounds = RoundPlan.getRounds(this, setting.getRest(), setting.getTarget());
            int count = 0;

            for (int index = 0; index < currentRound; index++) {
                count += rounds[index];
            }

            progress = count + rounds[currentRound];

            // setDay gets the year, setSet the month counted from 1 and setCount the day of the
            // month, since Date counts years from 1900 and months from 0.
            if (currentRound == 0) {
                setting.setDay(date.getYear() + 1900);
                setting.setSet(date.getMonth() + 1);
                setting.setCount(date.getDate());
                setting.setProgress(progress);
                WorkoutDatabase.getInstance().insertRecord(this, setting);
            } else {
                WorkoutDatabase.getInstance().updateRecordNum(this, setting.getLevel(), progress);
            }

            List<Workout> workouts = PreferenceStore.loadWorkoutSets(this);

            // Only an existing entry for this round gets its end time and full count.
            if (workouts.size() > currentRound) {

                Workout round = workouts.get(currentRound);
                round.setEndTime(DateUtil.formatNow());
                round.setCount(rounds[currentRound]);

                PreferenceStore.saveWorkoutSets(this, workouts);

                Log.e("Workout", "Round " + currentRound + " end:" + round.getEndTime());

            }

        }

    }

    /**
     * Saves the whole plan as done and resets the stored round to 0 so the next session starts
     * fresh. It then leaves for TaskActivity while the stored level is 8 or less, and for
     * CongratulationsActivity otherwise.
     */
    final void finishTraining() {

        saveProgress(true);

        if (PreferenceStore.getLevel(this, 1) <= 8) {

            Intent intent = new Intent(this, TaskActivity.class);
            intent.putExtra("Abort", false);

            currentRound = 0;
            PreferenceStore.setRepeat(this, currentRound);

            if (soundOn) {
                // nextInt(13) % 3 is 0, 1 or 2, so the sound ID is 11, 12 or 13.
                int rand = (new Random().nextInt(13)) % 3 + 11;
                SoundManager.getInstance(getApplicationContext()).playSound(rand, 1.0F);
            }

            startActivity(intent);
            finish();

        } else {

            Intent intent = new Intent(this, CongratulationsActivity.class);
            currentRound = 0;
            PreferenceStore.setRepeat(this, currentRound);

            if (soundOn) {
                int rand = (new Random().nextInt(13)) % 3 + 11;
                SoundManager.getInstance(getApplicationContext()).playSound(rand, 1.0F);
            }

            startActivity(intent);
            finish();

        }

    }

    /**
     * Writes progress to the last TRAINING record. A complete save stores the plan total;
     * otherwise it stores the earlier rounds plus the reps done in this round. For example, rounds
     * {5, 6, 4, 3, 18} at round 1 with roundCount 4 give 5 + 6 - 4 = 7.
     */
    private void saveProgress(boolean complete) {

        WorkoutSettings setting = WorkoutDatabase.getInstance().loadLastRecord(this, RecordType.TRAINING);
        if (setting != null) {

            int[] rounds = RoundPlan.getRounds(this, setting.getRest(), setting.getTarget());

            int progress = 0;

            if (complete) {
                progress = rounds[rounds.length - 1];
            } else {

                int count = 0;

                for (int index = 0; index < currentRound; index++) {
                    count += rounds[index];
                }

                // roundCount counts down from rounds[currentRound], so the difference between them
                // is the number of reps done.
                progress = count + rounds[currentRound] - roundCount;

            }

            if (currentRound == 0) {

                Date date = new Date();

                setting.setDay(date.getYear() + 1900);
                setting.setSet(date.getMonth() + 1);
                setting.setCount(date.getDate());
                setting.setProgress(progress);

                WorkoutDatabase.getInstance().insertRecord(this, setting);

            } else {
                WorkoutDatabase.getInstance().updateRecordNum(this, setting.getLevel(), progress);
            }

            List<Workout> workouts = PreferenceStore.loadWorkoutSets(this);

            if (workouts.size() > currentRound) {

                Workout round = workouts.get(currentRound);
                round.setEndTime(DateUtil.formatNow());

                // A complete save credits this round's entry with every round from here to the
                // last, for example 6 + 4 + 3 = 13 from round 1; a partial save credits only the
                // reps done so far.
                if (complete) {
                    if (currentRound == rounds.length - 1) {
                        round.setCount(rounds[currentRound]);
                    } else {
                        int count = 0;

                        for (int index = currentRound; index < rounds.length - 1; index++) {
                            count += rounds[index];
                        }

                        round.setCount(count);
                    }
                } else {
                    round.setCount(rounds[currentRound] - roundCount);
                }

                PreferenceStore.saveWorkoutSets(this, workouts);

                Log.e("Workout", "Round " + currentRound + " end:" + round.getEndTime());

            }

        }

    }

    /**
     * Yes saves partial progress and goes to RestActivity; No only closes the dialog. The dialog
     * is shown through LanguageActivity's DialogManager.
     */
    public void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        builder.setTitle(R.string.trainingdialogtitle);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            saveProgress(false);
            openRestActivity();
        });
        builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();

        showDialog(dialog);
    }


    @Override
    public void onSensorAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Trend 1 is logged as moving closer and counts as a rep; other trends are only logged.
     */
    @Override
    public void onLightTrendChanged(int trend) {

        if (trend == 1) {
            Log.d("LIGHT", "distance closer");
            triggerRep();
        } else {
            Log.d("LIGHT", "distance further");

        }

    }

    /**
     * Counts one rep. While more than one rep is left, it decrements roundCount and plays a count
     * sound. With one rep left, the press completes the round instead, so a round of 3 takes three
     * presses: 3 to 2, 2 to 1, then the end.
     */
    private void advanceCount() {

        int[] rounds = RoundPlan.getRounds(this, planIndex, planGroup);

        if (currentRound < rounds.length - 1 && roundCount > 1) {

            Log.d("COUNT", "oldcount:" + roundCount);

            roundCount = roundCount - 1;

            Log.d("COUNT", "newcount:" + roundCount);

            countText.setText("" + roundCount);

            // The last six counts each have their own sound ID; above that, a multiple of ten uses
            // ID 0 and any other count uses ID 1.
            if (soundOn) {
                if (roundCount == 6)
                    SoundManager.getInstance(getApplicationContext()).playSound(20, 2.0F);
                else if (roundCount == 5)
                    SoundManager.getInstance(getApplicationContext()).playSound(19, 2.0F);
                else if (roundCount == 4)
                    SoundManager.getInstance(getApplicationContext()).playSound(18, 2.0F);
                else if (roundCount == 3)
                    SoundManager.getInstance(getApplicationContext()).playSound(17, 2.0F);
                else if (roundCount == 2)
                    SoundManager.getInstance(getApplicationContext()).playSound(16, 2.0F);
                else if (roundCount == 1)
                    SoundManager.getInstance(getApplicationContext()).playSound(15, 2.0F);
                else if ((roundCount % 10) != 0)
                    SoundManager.getInstance(getApplicationContext()).playSound(1, 1.0F);
                else
                    SoundManager.getInstance(getApplicationContext()).playSound(0, 1.0F);
            }

        } else {

            // The last real round sits at rounds.length - 2, because the final entry is the total.
            // With {5, 6, 4, 3, 18}, rounds 0 to 2 go to rest and round 3 finishes the session.
            if (currentRound < rounds.length - 2) {

                // Keeps the largest single-round count as the personal record.
                if (rounds[currentRound] > PreferenceStore.getRecord(this)) {
                    PreferenceStore.setRecord(this, rounds[currentRound]);
                }

                // endRound runs before currentRound is advanced, so it records the round that just
                // finished.
                endRound();
                currentRound = currentRound + 1;
                PreferenceStore.setRepeat(this, currentRound);

                Log.d("DAYSET", "next: " + currentRound);

                if (soundOn) {
                    int rand = (new Random().nextInt(13)) % 3 + 11;
                    SoundManager.getInstance(getApplicationContext()).playSound(rand, 1.0F);
                }
                openRestActivity();

            } else {
                if (rounds[currentRound] > PreferenceStore.getRecord(this)) {
                    PreferenceStore.setRecord(this, rounds[currentRound]);
                }

                finishTraining();
            }

        }

    }

    /**
     * Counts the press only when enough time has passed since the last counted rep, measured
     * between press times. The gap is 800 ms when the source changed between touch and sensor, and
     * 500 ms when it did not. For example, a press at 1400 after a rep counted at 1000 gives 400
     * and is ignored, leaving lastRepTime unchanged.
     */
    private void handleRelease() {

        rippleView.setPressed(false);

        Log.d("COUNT", "FirstTime:" + lastRepTime + " SecondTime" + pressTime);

        if (currentSide != previousSide && (pressTime - lastRepTime) > 800) {
            advanceCount();
            lastRepTime = pressTime;
        } else if (currentSide == previousSide && (pressTime - lastRepTime) > 500) {
            advanceCount();
            lastRepTime = pressTime;
        }

    }

    private void handlePress() {

        rippleView.setPressed(true);
        pressTime = System.currentTimeMillis();
    }

    /**
     * Sends a sensor rep through the same press and release path with side 0, so it is timed
     * against touch reps; it is skipped while a touch is held.
     */
    private void triggerRep() {

        if (!touchHeld) {
            touchHeld = true;
            previousSide = currentSide;
            currentSide = 0;
            handlePress();
            handleRelease();
            touchHeld = false;
        }

    }

    @Override
    public void onStart() {

        super.onStart();

        AnalyticsTracker.sendScreenView(this, "DoActivity");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_exit, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        // Both the toolbar up arrow and the exit menu item go through the exit dialog.
        if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.menu_exit) {
            showExitDialog();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;

    }

}
