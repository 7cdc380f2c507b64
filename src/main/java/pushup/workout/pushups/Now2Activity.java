/*
 * Repetition counter for a level test. Each accepted screen tap, or each light-sensor trend of 1,
 * adds one rep, and the result is stored as a test record plus a new training record. onCreate
 * creates the sensor listener first, then binds views and listeners, and initState loads the plan
 * index from the last training record. Touches and simulated taps share the pressed flag,
 * tapSource and timing fields, and onTapEnd uses these to drop repeats that come too close
 * together. Many listeners are separate classes given this activity, and they act on its public
 * fields and methods.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Date;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.common.AutoBgButton;
import pushup.workout.pushups.dialog.SetNumberDialog;
import pushup.workout.pushups.prefs.PreferenceStore;

public class Now2Activity extends LanguageActivity implements LightChangeListener {

    private LightSensorListener sensorController;

    private RelativeLayout circleLayout;
    private ImageView circleRipple;
    private View completeView, soundLayout, arrowView;
    private AutoBgButton completeButton;
    SeekBar seekBar;
    TextView countText, totalText;
    ImageView soundIcon;

    /**
     * previousTapTime is the start time of the last tap that was counted; tapStartTime is the
     * start time of the tap in progress.
     */
    private long previousTapTime, tapStartTime;

    /**
     * The screen shows count + baseCount; initState resets count and extraCount to 0.
     */
    public int baseCount, count, extraCount;
    private int planIndex, level;
    /**
     * True while a tap is in progress; a second down event or a simulated tap is ignored until it
     * clears.
     */
    private boolean pressed;
    /**
     * Source of the current tap and of the one before it, compared in onTapEnd to choose the 500
     * or 800 ms gap.
     */
    private int tapSource = 0, previousTapSource = 0;
    public boolean soundOn;
    /**
     * Set by showNumberDialog so that onPause knows to dismiss the number dialog.
     */
    boolean dialogShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.now2);
        if (viewFailed) return;

        // Built only after the view check passes, which is why onResume and onPause test
        // viewFailed before using it.
        sensorController = new LightSensorListener(this, this);
        bindViews();
        bindListeners();
        initState();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.testtext));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void bindViews() {
        soundIcon = (ImageView) findViewById(R.id.sound);
        soundLayout = findViewById(R.id.sound_layout);
        completeView = findViewById(R.id.now2_complete);
        completeButton = (AutoBgButton) findViewById(R.id.popup_btn_complete);
        circleLayout = (RelativeLayout) findViewById(R.id.circle_layout);
        circleRipple = (ImageView) findViewById(R.id.circle_ripple);
        countText = (TextView) findViewById(R.id.count);
        totalText = (TextView) findViewById(R.id.now2_total);
        arrowView = findViewById(R.id.now2_arrow);
        seekBar = (SeekBar) findViewById(R.id.now2_seekbar);
    }

    protected void bindListeners() {
        soundLayout.setOnClickListener(soundLayoutListener);
        completeView.setOnClickListener(completeListener);
        arrowView.setOnClickListener(arrowClickListener);
        seekBar.setOnSeekBarChangeListener(new CountSeekBarListener(this));
        findViewById(R.id.now2_plus1).setOnClickListener(new PlusOneClickListener(this));
        findViewById(R.id.now2_plus10).setOnClickListener(new PlusTenClickListener(this));
        findViewById(R.id.now2_plus50).setOnClickListener(new PlusFiftyClickListener(this));
        findViewById(R.id.now2_minus1).setOnClickListener(new MinusOneClickListener(this));
        findViewById(R.id.now2_minus10).setOnClickListener(new MinusTenClickListener(this));
        findViewById(R.id.now2_minus50).setOnClickListener(new MinusFiftyClickListener(this));
        countText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showNumberDialog();
            }
        });
    }

    protected void initState() {
        WorkoutSettings s = WorkoutDatabase.getInstance().loadLastRecord(this, RecordType.TRAINING);
        // With no training record, planIndex stays 0 and saveResult uses the lowest thresholds.
        if (s != null) planIndex = s.getRest();

        count = 0;
        extraCount = 0;
        countText.setText("" + count);
        totalText.setText("" + extraCount);

        // The first-run flag stays set until countRep clears it, so this dialog shows every time
        // until a rep is counted.
        if (PreferenceStore.isFirst(this)) { //First time
            showCompleteDialog();
        }

        // The icon follows the stored sound setting; soundLayoutListener swaps the same two icons
        // when the user toggles it.
        soundOn = PreferenceStore.isSound(this);
        if (soundOn) {
            soundIcon.setImageResource(R.drawable.ic_mute);
        } else {
            soundIcon.setImageResource(R.drawable.ic_mute_on);
        }

    }

    final void dismissDialog() {
        dialogShowing = false;
        // Finds the dialog by the tag that showNumberDialog gives it; the flag is cleared even if
        // no fragment is found.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("DialogFragment");
        if (fragment != null && fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    final void showNumberDialog() {
        SetNumberDialog dialog = new SetNumberDialog();
        // Passes 0, count + 300 and the shown total; with count 20 and baseCount 0 those are 0,
        // 320 and 20.
        dialog.configure(getString(R.string.input_result), 0, count + 300, count + baseCount);
        dialog.setOnNumberSetListener(new CountSetListener(this));
        dialog.show(getSupportFragmentManager(), "DialogFragment");
        dialogShowing = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("View", "Now2");
        // Sensor listening starts on resume and stops on pause, so readings arrive only while the
        // screen is in front.
        if (!viewFailed) sensorController.scheduleRegistration();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!viewFailed) {
            // The number dialog is dismissed on pause, so it does not come back with the fragment
            // manager on a later resume.
            if (dialogShowing) dismissDialog();
            sensorController.stopListening();
        }
    }

    @Override
    protected void onDestroy() {
        AppWidgetManager wm = AppWidgetManager.getInstance(this);
        WidgetProvider.getInstance();
        WidgetProvider.refreshWidget(this, wm);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                if (pressed) {
                    onTapEnd();
                    pressed = false;
                    break;
                }
                return true;
            }
            case MotionEvent.ACTION_DOWN: {
                if (pressed)
                    return true;
                else {
                    pressed = true;
                    previousTapSource = tapSource;
                    tapSource = 1;
                    onTapStart();
                    break;
                }
            }
            default:
                break;
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    void goBack() {
        // A level preference of 0 marks the first-start path set by MainActivity.openTraining, so
        // back returns to NowActivity; any other level returns home.
        if (PreferenceStore.getLevel(this, 0) == 0) {
            Intent intent = new Intent(this, NowActivity.class);
            finish();
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            finish();
            startActivity(intent);
        }
    }

    public void showCompleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        builder.setView(R.layout.workout_dialog);
        builder.setPositiveButton(R.string.page05ok, new DismissClickListener(this));
        showDialog(builder.create());
    }

    public void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        builder.setTitle(R.string.now2dialogtitle);
        builder.setPositiveButton(R.string.yes, new FinishAndIntroduceListener(this));
        builder.setNegativeButton(R.string.no, new CancelClickListener(this));
        showDialog(builder.create());
    }

    public void saveResult(int pull) {
        Date d = new Date();

        // Maps the rep count to level 0, 1 or 2 by plan index. For 0 and 3, 11 and 21 reps are the
        // cut points; for 6 and 9, 21 and 36; for 12 and 15, 36 and 51; for 18, 51 and 65; for 21,
        // 65 and 75. For example, index 6 with 30 reps gives level 1. Any other index leaves level
        // at its previous value.
        if (planIndex == 0) {
            if (pull < 11) level = 0;
            else if (pull > 10 && pull < 21) level = 1;
            else if (pull > 20) level = 2;
        } else if (planIndex == 3) {
            if (pull < 11) level = 0;
            else if (pull > 10 && pull < 21) level = 1;
            else if (pull > 20) level = 2;
        } else if (planIndex == 6) {
            if (pull < 21) level = 0;
            else if (pull > 20 && pull < 36) level = 1;
            else if (pull > 35) level = 2;
        } else if (planIndex == 9) {
            if (pull < 21) level = 0;
            else if (pull > 20 && pull < 36) level = 1;
            else if (pull > 35) level = 2;
        } else if (planIndex == 12) {
            if (pull < 36) level = 0;
            else if (pull > 35 && pull < 51) level = 1;
            else if (pull > 50) level = 2;
        } else if (planIndex == 15) {
            if (pull < 36) level = 0;
            else if (pull > 35 && pull < 51) level = 1;
            else if (pull > 50) level = 2;
        } else if (planIndex == 18) {
            if (pull < 51) level = 0;
            else if (pull > 50 && pull < 65) level = 1;
            else if (pull > 64) level = 2;
        } else if (planIndex == 21) {
            if (pull < 65) level = 0;
            else if (pull > 64 && pull < 75) level = 1;
            else if (pull > 74) level = 2;
        }

        // Day, set and count carry year, month (1-based) and day of month, rest carries the plan
        // index, and target carries the level; MainActivity.updateStats and openTraining read
        // these fields back that way.
        WorkoutSettings settings = new WorkoutSettings();
        settings.setDay(d.getYear() + 1900);
        settings.setSet(d.getMonth() + 1);
        settings.setCount(d.getDate());
        settings.setRest(planIndex);
        settings.setTarget(level);
        settings.setProgress(pull);
        settings.setPlan(RecordType.TEST);
        WorkoutDatabase.getInstance().insertRecord(this, settings);

        //TEST & Training
        settings.setProgress(0);
        settings.setPlan(RecordType.TRAINING);
        WorkoutDatabase.getInstance().insertRecord(this, settings);
    }

    @Override
    public void onSensorAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onLightTrendChanged(int trend) {
        // Only a trend value of 1 counts as a rep; other values are ignored.
        if (trend == 1)
            simulateTap();
    }

    private void countRep() {
        // Counting a rep clears the first-run flag, so the intro dialog from initState stops
        // showing.
        if (PreferenceStore.isFirst(this)) PreferenceStore.setFirstDone(this);
        count++;
        countText.setText("" + (count + baseCount));
        totalText.setText("" + (count + baseCount));
        if (soundOn) {
            // Every tenth rep plays sound 0 and the other reps play sound 1, and only while sound
            // is on.
            if ((count % 10) != 0) {
                SoundManager.getInstance(getApplicationContext()).playSound(1, 1f);
            } else {
                SoundManager.getInstance(getApplicationContext()).playSound(0, 1f);
            }
        }
    }

    /**
     * Counts a rep only if enough time has passed since the start of the last counted tap: 500 ms
     * for the same source, 800 ms when the source changed. Trace: a touch counted at 1000, a touch
     * at 1400 is dropped, a touch at 1600 counts, and a light tap at 1700 is dropped (100 < 800).
     */
    private void onTapEnd() {
        circleRipple.setPressed(false);
        //tapSource 0 is a simulated tap, 1 a touch
        if ((previousTapSource != tapSource && (tapStartTime - previousTapTime) > 800) || (previousTapSource == tapSource && (tapStartTime - previousTapTime) > 500)) {
            countRep();
            // Only counted taps move previousTapTime, so dropped taps do not extend the wait;
            // previousTapSource is still updated by every new tap.
            previousTapTime = tapStartTime;
        }
    }

    /**
     * Records the start time that onTapEnd compares against, and presses the ripple image for
     * visual feedback.
     */
    private void onTapStart() {
        circleRipple.setPressed(true);
        tapStartTime = System.currentTimeMillis();
    }

    /**
     * Runs a whole tap with source 0 at once, and only when no touch is in progress, so a sensor
     * event cannot split a held touch.
     */
    void simulateTap() {
        if (!pressed) {
            pressed = true;
            previousTapSource = tapSource;
            tapSource = 0;
            onTapStart();
            onTapEnd();
            pressed = false;
        }
    }

    View.OnClickListener soundClickListener = new MuteToggleListener(this);

    View.OnClickListener soundLayoutListener = new View.OnClickListener() {
        // Toggles sound for countRep and saves the setting right away, so it holds on the next
        // visit.
        public void onClick(View v) {
            if (soundOn) {
                soundOn = false;
                soundIcon.setImageResource(R.drawable.ic_mute_on);
            } else {
                soundOn = true;
                soundIcon.setImageResource(R.drawable.ic_mute);
            }
            PreferenceStore.setSound(Now2Activity.this, soundOn);
        }
    };

    View.OnTouchListener circleTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP: {
                    if (pressed) {
                        onTapEnd();
                        pressed = false;
                        return true;
                    }
                    return true;
                }
                case MotionEvent.ACTION_DOWN: {
                    if (pressed)
                        return true;
                    else {
                        pressed = true;
                        previousTapSource = tapSource;
                        tapSource = 1;
                        onTapStart();
                        return true;
                    }
                }
                default:
                    break;
            }
            return false;
        }
    };

    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            extraCount = progress;
            count = extraCount;
            countText.setText("" + (count + baseCount));
            totalText.setText("" + (count + baseCount));
        }
    };

    View.OnClickListener arrowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Makes the circle layout visible; nothing in this activity hides it again.
            circleLayout.setVisibility(View.VISIBLE);
        }
    };

    View.OnClickListener completeListener = new CompleteClickListener(this);

    View.OnClickListener okListener = new OkClickListener(this);

    View.OnClickListener resetListener = new ResetClickListener(this);

    View.OnClickListener backListener = new BackClickListener(this);

    View.OnClickListener nextListener = new NextClickListener(this);

    View.OnClickListener stopListener = new StopClickListener(this);

    View.OnClickListener finishListener = new FinishClickListener(this);

    View.OnClickListener closeListener = new CloseClickListener(this);

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.sendScreenView(this, "Now2Activity");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The toolbar up button takes the same route as the back key.
            case android.R.id.home:
                goBack();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
