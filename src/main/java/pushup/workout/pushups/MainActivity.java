/*
 * Home screen that opens the workout database, shows lifetime and daily repetition stats, and
 * routes to every other screen. onCreate opens the database, then either calls initApp directly
 * or, when the launching intent carries the backup/restore flag, posts message 1000 to handler
 * instead; the toolbar and drawer are set up on both paths. initApp binds views and listeners
 * before updateStats writes into those views, so that order must hold. Every navigation helper
 * finishes this activity before starting the next one, so returning here means starting
 * MainActivity again, as NowActivity and Now2Activity do. The ad menu item and a double back press
 * both end the whole process.
 */
package pushup.workout.pushups;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.DrawableRes;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.common.AppLauncher;
import pushup.workout.common.AutoBgButton;
import pushup.workout.common.FatalErrorHandler;
import pushup.workout.pushups.prefs.PreferenceStore;
import pushup.workout.pushups.prefs.RateLauncher;

public class MainActivity extends LanguageActivity implements NavigationView.OnNavigationItemSelectedListener {
    public final MainHandler handler = new MainHandler(this);

    /**
     * Filled fresh by pickAd on each call; maps the random number 1 to 3 to the package launched
     * by the ad menu item.
     */
    private Map<Integer, String> adPackages;
    /**
     * Empty until pickAd looks up its random number; onOptionsItemSelected launches it only when
     * it is non-empty.
     */
    String adPackage;
    /**
     * Starts as the squats icon and is overwritten by pickAd; onPrepareOptionsMenu puts it on the
     * ad menu item.
     */
    @DrawableRes int menuIconRes = R.drawable.squatsicon;

    /**
     * State for the double-press exit: backPressCount counts presses that fall within 2000 ms of
     * each other, and the two times hold the previous and latest press timestamps.
     */
    private int backPressCount;
    private long lastBackTime, currentBackTime;

    private DrawerLayout drawerLayout;

    private AutoBgButton optionsButton, clockButton;
    private View recordView, workoutView, trainingView;
    private TextView daysText, totalText, averageText;
    public static int pushCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.main);

        // viewFailed is inherited from LanguageActivity and may already be true after
        // super.onCreate; either way the early return skips initApp, the toolbar and the drawer,
        // so none of the views or listeners are bound.
        DbStatus res = WorkoutDatabase.getInstance().openDatabase(this);
        if (res == DbStatus.FATAL_ERROR) {
            viewFailed = true;
            new FatalErrorHandler(this).show();
        }
        if (viewFailed) return;

        // With the ShouldBackupRestore extra set, initApp is not called here and message 1000 goes
        // to handler instead; without the extra, initApp runs at once.
        if (getIntent() != null && getIntent().getBooleanExtra("ShouldBackupRestore", false)) {
            handler.sendEmptyMessage(1000);
        } else {
            initApp();
        }

        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        //Drawer
        ActionBar ab = getSupportActionBar();
        // The menu icon stands in for the up arrow, and onOptionsItemSelected opens the drawer
        // when android.R.id.home is selected.
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            // A null tint list lets drawer icons keep their own colours instead of the default
            // tint.
            navigationView.setItemIconTintList(null);
            setupNavigation(navigationView);
        }
    }

    /**
     * Views must be bound before bindListeners and updateStats, which use them; pickAd runs last
     * so the menu is rebuilt with the chosen icon. SoundManager is created here ahead of its use
     * on the counting screen.
     */
    final void initApp() {
        cancelNotifications();
        bindViews();
        bindListeners();
        updateStats();
        showPromo();
        pickAd();
        SoundManager.getInstance(this);
    }

    /**
     * The rate prompt appears only when the access count is exactly 3 or 6; openWorkout raises
     * that count by one on each visit.
     */
    private void showPromo() {
        int count = PreferenceStore.getAccessCount(this);
        if (count <= 10) {
            switch (count) {
                case 3:
                case 6:
                    RateLauncher rateLauncher = new RateLauncher();
                    rateLauncher.showRatePrompt(this);
                    break;
            }
        }
    }

    /**
     * Fills the total, average and best-day views. Without a first record, days stays 1 and total
     * and average stay 0. The alarm icon and the daily record are refreshed on every call.
     */
    private void updateStats() {
        WorkoutSettings settings = WorkoutDatabase.getInstance().loadFirstRecord(this);
        long days = 1;
        long average = 0;
        int total = 0;

        if (settings != null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // Day, set and count hold year, month (1-based) and day of month, as
            // Now2Activity.saveResult stores them, so this string matches the yyyy-MM-dd pattern.
            String start = settings.getDay() + "-" + settings.getSet() + "-" + settings.getCount();
            String today = df.format(new Date());
            try {
                // Both dates come from the same pattern, so each falls at local midnight and their
                // gap is a whole number of days; for example, a start two days before today gives
                // 2 + 1 = 3. On a parse failure, days keeps its value of 1.
                Date startDate = df.parse(start);
                Date todayDate = df.parse(today);
                // Count both the start day and today
                days = 1 + Math.abs(todayDate.getTime() - startDate.getTime()) / 1000 / 60 / 60 / 24;
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //总的拉单数
            total = WorkoutDatabase.getInstance().loadTotalNum(this);
            // Integer division drops the fraction: 45 over 3 days gives 15, and 50 over 3 days
            // gives 16.
            if (days == 0) average = 0;
            else average = total / days;
        }

        //更新textview
        totalText.setText(total + "");
        averageText.setText(average + "");

        //闹钟
        AlarmSettings alarmSetting = WorkoutDatabase.getInstance().loadAlarmSettings(this);
        // Only switches to the active icon when the alarm is on; nothing resets the background
        // when it is off.
        if (alarmSetting.getTurnOn() != 0) clockButton.setBackgroundResource(R.drawable.icon_notification2);

        //今日成绩
        Date d = new Date();
        // The deprecated Date getters return the year minus 1900 and a 0-based month, so both are
        // shifted to match the stored year/month/day form.
        int todayCount = WorkoutDatabase.getInstance().loadDailyTotal(this, d.getYear() + 1900, d.getMonth() + 1, d.getDate());
        // The stored daily record is only ever raised, never lowered, so daysText shows the best
        // single-day total so far rather than a number of days.
        int todayRecord = PreferenceStore.getTodayRecord(this);
        if (todayCount > todayRecord)
            PreferenceStore.setTodayRecord(this, todayCount);

        daysText.setText(PreferenceStore.getTodayRecord(this) + "");
    }

    /**
     * Clears any notifications posted under ids 0 and 1 whenever the home screen starts.
     */
    private void cancelNotifications() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(0);
        nm.cancel(1);
    }

    private void pickAd() {
        adPackages = new HashMap<Integer, String>();
        adPackages.clear();
        adPackages.put(1, "com.northpark.squats");
        adPackages.put(2, "com.northpark.situps");
        adPackages.put(3, "com.northpark.pullups");
        adPackage = "";
        // Math.random() * 2 + 1 lies in [1, 3), and rint rounds it: [1, 1.5) gives 1, [1.5, 2.5]
        // gives 2, and (2.5, 3) gives 3, so 2 comes up about half the time and 1 and 3 about a
        // quarter each.
        int number = (int) Math.rint(Math.random() * 2 + 1);
        if (adPackages.containsKey(number))
            adPackage = adPackages.get(number);
        if (number == 1) menuIconRes = R.drawable.squatsicon;
        if (number == 2) menuIconRes = R.drawable.situpsicon;
        if (number == 3) menuIconRes = R.drawable.pullupsicon;
        // Forces onPrepareOptionsMenu to run again so the ad item shows the icon just chosen.
        supportInvalidateOptionsMenu();
    }

    protected void bindViews() {
        optionsButton = (AutoBgButton) findViewById(R.id.options);

        recordView = findViewById(R.id.record);
        workoutView = findViewById(R.id.workout);
        trainingView = findViewById(R.id.training);

        clockButton = (AutoBgButton) findViewById(R.id.clock);

        daysText = (TextView) findViewById(R.id.days);
        totalText = (TextView) findViewById(R.id.total);
        averageText = (TextView) findViewById(R.id.average);
    }

    protected void bindListeners() {
        optionsButton.setOnClickListener(optionsClickListener);

        recordView.setOnClickListener(recordClickListener);
        workoutView.setOnClickListener(workoutClickListener);
        trainingView.setOnClickListener(trainingClickListener);

        clockButton.setOnClickListener(clockClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        AppWidgetManager wm = AppWidgetManager.getInstance(this);
        WidgetProvider.getInstance();
        WidgetProvider.refreshWidget(this, wm);
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer. Otherwise the first press shows a toast, and a second
        // press within 2000 ms exits.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDrawerOpen()) {
                closeDrawer();
                return true;
            }
            // Trace: the first press ever compares against 0, so the gap is huge, backPressCount
            // resets to 1 and the toast shows. A press 1500 ms later raises the count to 2 and
            // calls exitApp. A press after 3000 ms resets the count to 1 instead.
            lastBackTime = currentBackTime;
            currentBackTime = System.currentTimeMillis();

            if (currentBackTime - lastBackTime < 2000) {
                backPressCount++;
                if (backPressCount == 1) {
                    showExitToast();
                } else if (backPressCount == 2) {
                    exitApp();
                }
            } else {
                backPressCount = 1;
                showExitToast();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    private void showExitToast() {
        Toast.makeText(this, R.string.exit_toast_text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The static AdMobActivity instance is finished and cleared before this activity finishes,
     * then the process is killed so nothing of the app stays running.
     */
    private void exitApp() {
        if (AdMobActivity.instance != null) {
            AdMobActivity.instance.finish();
            AdMobActivity.instance = null;
        }

        finish();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.sendScreenView(this, "MainActivity");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.menu_ad:
                // Ends the app the same way exitApp does, but first launches the chosen package
                // through AppLauncher.
                if (!adPackage.equals("")) {
                    if (AdMobActivity.instance != null) {
                        AdMobActivity.instance.finish();
                        AdMobActivity.instance = null;
                    }
                    AppLauncher.launchApp(this, adPackage);
                    finish();
                    Process.killProcess(Process.myPid());
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void setupNavigation(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(this);
    }

    protected boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    protected void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_training:
                openTraining();
                break;
            case R.id.nav_practice:
                openWorkout();
                break;
            case R.id.nav_notification:
                openReminder();
                break;
            case R.id.nav_record:
                openRecord();
                break;
            case R.id.nav_settings:
                openOptions();
                break;
        }

        // Drawers close after any item, including ids that match no case.
        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Reads menuIconRes each time the menu is prepared, which pickAd triggers through
        // supportInvalidateOptionsMenu.
        menu.findItem(R.id.menu_ad).setIcon(menuIconRes);
        return super.onPrepareOptionsMenu(menu);
    }

    View.OnClickListener optionsClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            openOptions();
        }
    };

    View.OnClickListener recordClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            openRecord();
        }
    };

    View.OnClickListener workoutClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            openWorkout();
        }
    };

    View.OnClickListener trainingClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            openTraining();
        }
    };

    View.OnClickListener clockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openReminder();
        }
    };

    /**
     * Records that settings were opened before leaving; like every open method, it finishes this
     * activity before starting the next.
     */
    final void openOptions() {
        PreferenceStore.markSettingTouched(this);
        Intent intent = new Intent(this, OptionsActivity.class);
        finish();
        startActivity(intent);
    }

    final void openRecord() {
        AnalyticsTracker.sendScreenView(this, "MainActivity/record");
        Intent intent = new Intent(this, ChartActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Each visit raises the stored access count by one, which is the value showPromo checks for 3
     * and 6.
     */
    final void openWorkout() {
        int accessCount = PreferenceStore.getAccessCount(this);
        accessCount++;
        PreferenceStore.setAccessCount(this, accessCount);

        AnalyticsTracker.sendScreenView(this, "MainActivity/workout");
        Intent intent = new Intent(this, WorkoutActivity.class);
        finish();
        startActivity(intent);
    }

    final void openTraining() {
        AnalyticsTracker.sendScreenView(this, "MainActivity/traning");

        // With no training record yet, the level preference is set to 0 to mark the first-start
        // path; Now2Activity.goBack reads that 0 to return to NowActivity instead of here.
        if (WorkoutDatabase.getInstance().hasNoRecord(this, RecordType.TRAINING)) {
            //Has no record, go to Start First activity
            Intent intent = new Intent(this, NowActivity.class);
            PreferenceStore.setLevel(this, 0);
            finish();
            startActivity(intent);
            return;
        }

        WorkoutSettings s = WorkoutDatabase.getInstance().loadLastRecord(this, RecordType.TRAINING);
        // The rest field of the last training record holds the plan index written by
        // Now2Activity.saveResult. Indices that are multiples of 3 go to a test while the stored
        // level (read with 1 passed in) is at most index / 3. For example, index 6 with stored
        // level 2 goes to the test, with stored level 3 goes to the plan, and index 4 always goes
        // to the plan.
        int currentLevel = (s != null) ? s.getRest() : 0;
        //Test first
        if (currentLevel % 3 == 0 && PreferenceStore.getLevel(this, 1) <= currentLevel / 3) {
            if (currentLevel == 0) {
                //New User
                Intent intent = new Intent(this, IntroduceActivity.class);
                finish();
                startActivity(intent);
            } else {
                //Need test first (3, 6, 9)
                Intent intent = new Intent(this, TestActivity.class);
                finish();
                startActivity(intent);
            }
        } else {
            //3I + (1, 2)
            Intent intent = new Intent(this, PlanActivity.class);
            finish();
            startActivity(intent);
        }
    }

    final void openReminder() {
        Intent myIntent = new Intent(this, ReminderSettings.class);
        finish();
        startActivity(myIntent);
    }

}
