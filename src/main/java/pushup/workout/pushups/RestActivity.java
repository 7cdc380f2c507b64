/*
 * Runs the countdown between workout sets. loadRestState picks the rest length from RestSchedule
 * using the last training record, stores it as the time count in PreferenceStore and starts
 * RestTimer, which calls onRestTick. Each tick decrements the stored count rather than a field, so
 * the countdown goes on while the activity is stopped. A background flag in PreferenceStore, set
 * in onStop and cleared in onResume, decides how zero is signalled: a notification that reopens
 * this screen, or the on-screen path that plays a sound and moves on to DoActivity. Back, up and
 * the continue menu item all leave through continueWorkout.
 */
package pushup.workout.pushups;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.pushups.prefs.PreferenceStore;

public class RestActivity extends LanguageActivity implements RestTickListener {

    // cleared when the user continues, so stopping the activity does not switch to background mode
    private boolean backgroundOnStop = true;
    private int lastRepeat;
    private int seconds;
    private int planIndex;
    private int difficulty;
    private RestTimer timer;
    private View continueButton;
    /**
     * Attached to the continue button in bindViews; RestClickListener is given this activity.
     */
    View.OnClickListener continueListener = new RestClickListener(this);
    private TextView timeText;

    final void continueWorkout() {
        // Cleared before anything else so that the onStop following this exit stops the timer
        // instead of flagging background mode.
        backgroundOnStop = false;
        View nativeAdContainer = findViewById(R.id.fan_native_ad_card);
        // While the ad card is visible, this call only starts the slide-out animation; it does not
        // itself open DoActivity or finish.
        if (nativeAdContainer != null && nativeAdContainer.isShown()) {
            slideOutView(nativeAdContainer);
        } else {
            Intent intent = new Intent(this, DoActivity.class);
            // SINGLE_TOP reuses a DoActivity already on top instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    private void slideOutView(View nativeAdContainer) {
        // Moves the card down by its own height over 100 ms, taking it fully out of its slot.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, nativeAdContainer.getHeight());
        translateAnimation.setDuration(100);
        nativeAdContainer.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new HideViewAnimationListener(this, nativeAdContainer));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // Keeps the screen on so the countdown stays visible while the user rests.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.rest);
        if (viewFailed) {
            return;
        }
        timer = new RestTimer(this);
        bindViews();
        loadRestState();
    }

    protected void bindViews() {
        continueButton = findViewById(R.id.rest_btn_continue);
        continueButton.setOnClickListener(continueListener);
        timeText = (TextView) findViewById(R.id.time);
    }

    protected void loadRestState() {
        lastRepeat = PreferenceStore.getRepeat(this) - 1;
        WorkoutDatabase database = WorkoutDatabase.getInstance();
        WorkoutSettings lastRecord = database.loadLastRecord(this, RecordType.TRAINING);
        // With no training record, planIndex stays 0, so the first rest length is used.
        if (lastRecord != null) {
            planIndex = lastRecord.getRest();
            difficulty = lastRecord.getTarget();
        }
        // planIndex indexes restSeconds directly, so it must lie within that array. For example,
        // planIndex 2 reads restSeconds[2].
        seconds = RestSchedule.restSeconds[planIndex];
        timeText.setText("" + seconds);
        // The count lives in PreferenceStore, not in a field, so onRestTick, updateRestTimer and
        // onResume all work from the same stored value.
        PreferenceStore.setTimeCount(this, seconds);
        // Must come after setTimeCount, because the ticks decrement whatever count is stored and
        // would otherwise start from an old value.
        timer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewFailed) {
            return;
        }

        continueButton.setClickable(true);
        // Back in the foreground, on-screen updates resume and the rest-finished notification (id
        // 1), which may have been posted while away, is removed.
        PreferenceStore.setBackground(this, false);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
        int timeCount = PreferenceStore.getTimeCount(this);
        // Redraws the count, which kept ticking while the activity was stopped.
        timeText.setText("" + timeCount);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (viewFailed) {
            return;
        }

        // When the user merely leaves, the timer keeps running, so the countdown goes on and ends
        // in a notification; after continueWorkout it is stopped instead.
        if (backgroundOnStop) {
            PreferenceStore.setBackground(this, true);
        } else {
            timer.stop();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            continueWorkout();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // The widget is refreshed even when the layout failed; only the timer stop depends on
        // viewFailed.
        WidgetProvider.getInstance();
        WidgetProvider.refreshWidget(this, appWidgetManager);
        if (!viewFailed) {
            timer.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.sendScreenView(this, "RestActivity");
    }

    private void updateRestTimer() {
        // In background mode the stored count still drops but the view is left untouched.
        if (PreferenceStore.isBackground(this)) {
            return;
        }
        int timeCount = PreferenceStore.getTimeCount(this);
        timeText.setText("" + timeCount);
        // Reaching zero on screen plays a sound when sound is enabled, then leaves for the next
        // set.
        if (timeCount == 0) {
            if (PreferenceStore.isSound(this)) {
                SoundManager.getInstance(getApplicationContext()).playSound(14, 1.0F);
            }
            continueWorkout();
        }

    }

    @Override
    public void onRestTick() {
        // Decrements the persisted count, e.g. a stored 3 becomes 2 and is written back before any
        // check.
        int count = PreferenceStore.getTimeCount(this) - 1;
        PreferenceStore.setTimeCount(this, count);
        if (count == 0) {
            timer.stop();
            // At zero the timer is stopped, then the branch depends on whether the screen is in
            // the background.
            if (PreferenceStore.isBackground(this)) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                builder.setSmallIcon(R.drawable.icon_workoutnow);

                builder.setWhen(System.currentTimeMillis());
                builder.setAutoCancel(true);
                builder.setOnlyAlertOnce(true);

                if (PreferenceStore.isSound(this)) {
                    builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131099670"));
                }
                // repeat is the index of the current set, used to mark that set in the message.
                int repeat = PreferenceStore.getRepeat(this);
                WorkoutDatabase database = WorkoutDatabase.getInstance();
                WorkoutSettings lastRecord = database.loadLastRecord(this, RecordType.TRAINING);
                int difficulty;
                int planIndex;

                if (lastRecord != null) {
                    planIndex = lastRecord.getRest();
                    difficulty = lastRecord.getTarget();
                } else {
                    // Without a training record, plan and difficulty fall back to 0, matching the
                    // default in loadRestState.
                    planIndex = 0;
                    difficulty = 0;
                }
                int[] schedule = RestSchedule.getSets(this, planIndex, difficulty);
                StringBuilder sb = new StringBuilder();
                // the current set is shown in parentheses
                for (int i = 0, len = schedule.length - 1; i < len; i++) {
                    // The loop stops before the last element, so it is never shown; e.g. {10, 12,
                    // 8, 15} with repeat 1 gives '10 (12) 8 ' with a trailing space.
                    if (i == repeat) {
                        sb.append("(");
                        sb.append(schedule[i]);
                        sb.append(")");
                    } else {
                        sb.append(schedule[i]);
                    }
                    sb.append(" ");
                }
                String workoutSchedule = sb.toString();
                // The same text serves as both ticker and body.
                builder.setTicker(workoutSchedule);

                Intent intent = new Intent(this, RestActivity.class);
                // Tapping the notification reopens this activity, whose onResume cancels it and
                // shows the count.
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

                builder.setContentTitle(getString(R.string.app_name));
                builder.setContentText(workoutSchedule);
                builder.setContentIntent(contentIntent);

                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                Notification notification = builder.build();
                // Id 1 is the one onResume cancels.
                manager.notify(1, notification);
            } else {
                updateRestTimer();
            }
        } else {
            updateRestTimer();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_continue, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            // Up and the continue menu item both leave the same way as back.
            continueWorkout();
        } else if (item.getItemId() == R.id.menu_continue) {
            continueWorkout();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
