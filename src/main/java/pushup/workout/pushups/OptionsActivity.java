/*
 * Runs the settings screen: onCreate fills a list with a 16-row OptionsAdapter and an item click
 * listener, adds an optional footer row, and reads whether Google Fit sync is on. toggleSync flips
 * that setting through a GoogleFitManager. A local broadcast receiver, registered in onResume and
 * dropped in onPause or onStop, listens for sync results. Activity results are routed by request
 * code to the BackupManager or the sync manager, and back or up navigation returns to
 * MainActivity.
 */
package pushup.workout.pushups;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.common.BackupManager;
import pushup.workout.common.GoogleFitManager;
import pushup.workout.common.LocaleHelper;
import pushup.workout.common.NetworkChecker;
import pushup.workout.pushups.fitsync.FitnessSyncLauncher;
import pushup.workout.pushups.prefs.PreferenceStore;

public class OptionsActivity extends LanguageActivity {

    ShareHelper helper;
    private View footerView;
    /**
     * When false, onPause keeps the receiver registered; toggleSync clears it while sign-in runs
     * so a result broadcast during that pause is still received. onStop unregisters regardless.
     */
    boolean unregisterOnPause = true;
    private ListView listView;
    BackupManager backupManager;
    /**
     * In-memory switch state shown by the list; onCreate starts it from the stored preference.
     */
    boolean syncEnabled = false;
    /**
     * Whether syncEnabled holds the real state; onCreate reads it from the stored preference, so
     * it is known from the start and the result broadcast keeps it so.
     */
    boolean googleFitStateKnown = true;
    private GoogleFitManager syncManager;
    private BroadcastReceiver receiver;
    public static boolean isLoaded = false;
    /**
     * Set when the promote footer is tapped.
     */
    static boolean promoteClicked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.options);

        // If the superclass reports that the layout failed, the rest of setup is skipped, and the
        // lifecycle methods below check the same flag.
        if (viewFailed)
            return;

        helper = new ShareHelper(this);
        backupManager = new BackupManager(this);
        syncEnabled = PreferenceStore.isSyncGoogleFit(this);
        setupList();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.setup_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupList() {
        listView = (ListView) findViewById(R.id.listView1);
        OptionsAdapter oa = new OptionsAdapter(this, this);
        oa.setCount(16);
        // The footer is added before setAdapter, so ListView wraps the adapter in a
        // HeaderViewListAdapter, which refreshList unwraps.
        setupFooter();
        listView.setAdapter(oa);
        listView.setOnItemClickListener(new OptionsItemClickListener(this));

    }

    private void setupFooter() {
        // A footer row is shown only when this call returns non-null. The row's title comes from
        // the ad's adName, its image and detail text are hidden, and a click passes the ad to
        // PromoteClickListener.
        com.cc.promote.model.AdItem banner = com.cc.promote.AdLoader.getInstance(this).getBanner();
        if (banner != null) {
            this.footerView = LayoutInflater.from(this).inflate(R.layout.list_item_subtitle, null);
            ((ImageView) this.footerView.findViewById(R.id.list_item_image)).setVisibility(View.GONE);
            ((TextView) this.footerView.findViewById(R.id.title_text)).setText(banner.adName);
            ((TextView) this.footerView.findViewById(R.id.detail_text)).setVisibility(View.GONE);
            this.footerView.setOnClickListener(new PromoteClickListener(this, banner));
            this.listView.addFooterView(this.footerView);
        }
    }
    final void openPrivacyPolicy() {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
        // The options screen finishes when it opens the policy, so PrivacyPolicyActivity starts a
        // new OptionsActivity on back.
        finish();
    }

    protected void toggleSync() {
        // Keeps the receiver registered across the pause that sign-in can cause; every path that
        // does not start sign-in sets the flag back to true.
        unregisterOnPause = false;

        syncEnabled = !syncEnabled;
        // Fetched on every toggle, so syncManager is null until the first toggle, which is why
        // onActivityResult checks it.
        syncManager = FitnessSyncLauncher.getInstance().startSync(this, true);
        // Turning sync on without a network undoes the flip, shows the sync manager's error dialog
        // for code 7, and redraws the row in its old state.
        if (syncEnabled && !NetworkChecker.isNetworkAvailable(this)) {
            unregisterOnPause = true;
            syncEnabled = !syncEnabled;
            syncManager.showErrorDialog(7);
            refreshList();
        } else {
            refreshList();
            // Turning sync on only starts sign-in here; only the off path writes the preference,
            // setting it to false, and disconnects.
            if (syncEnabled) {
                syncManager.startSignIn();
            } else {
                unregisterOnPause = true;
                PreferenceStore.setSyncGoogleFit(this, false);
                syncManager.disconnect();
            }
        }
    }


    final void refreshList() {
        ListAdapter ad = listView.getAdapter();
        OptionsAdapter oa;

        // A footer makes ListView return a HeaderViewListAdapter, so the OptionsAdapter must be
        // unwrapped before notifying it.
        if (ad instanceof HeaderViewListAdapter) {
            oa = (OptionsAdapter) ((HeaderViewListAdapter) ad)
                    .getWrappedAdapter();
            oa.notifyDataSetChanged();
        } else {
            oa = (OptionsAdapter) ad;
            oa.notifyDataSetChanged();
        }
    }

    final void openThanks() {
        Intent intent = new Intent(this, ThanksActivity.class);
        startActivity(intent);
        // ThanksActivity starts a new OptionsActivity on back, so this one finishes.
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.sendScreenView(this, "OptionsActivity");
    }

    protected void onResume() {
        super.onResume();
        if (!viewFailed) {
            LocaleHelper.setLocale(this, PreferenceStore.getLanguage(this));
            registerUpdates();
        }
    }

    protected void onPause() {
        super.onPause();
        if (!viewFailed) {
            if (unregisterOnPause) {
                unregisterUpdates();
            }
        }
    }

    protected void onStop() {
        super.onStop();
        if (!viewFailed) {
            unregisterUpdates();
        }
    }

    protected void onDestroy() {
        AppWidgetManager gm = AppWidgetManager.getInstance(this);
        // Each time the screen is destroyed, the home-screen widgets are redrawn through
        // WidgetProvider.refreshWidget.
        WidgetProvider.getInstance();
        WidgetProvider.refreshWidget(this, gm);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted to start MainActivity instead of returning to whatever screen is
        // underneath.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToMain();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void returnToMain() {
        Intent i = new Intent(this, MainActivity.class);
        finish();
        startActivity(i);
    }


    final void openMore() {
        Intent intent = new Intent();
        intent.setClass(this, More.class);
        startActivity(intent);
    }

    public void registerUpdates() {
        // The null check makes repeated calls harmless; unregisterUpdates nulls the field, so the
        // next onResume registers a fresh receiver.
        if ( receiver == null)
        {
            receiver = new ResultBroadcastReceiver(this);
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(receiver, new IntentFilter(
                            "pushup.workout.pushups.fitness"));
        }
    }

    public void unregisterUpdates() {
        if(receiver!=null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void showClearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        builder.setTitle(R.string.option_clear_dialog);
        builder.setPositiveButton(R.string.yes, new ClearDataClickListener(this, this));
        builder.setNegativeButton(R.string.no, new ClearDataCancelListener(
                this));
        showDialog(builder.create());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes 10 and 11 go to the BackupManager and 1000 to the sync manager; all other
        // codes go to the superclass.
        if (requestCode == 11 ||requestCode == 10 ) {
            backupManager.onActivityResult(requestCode, resultCode, intent);
        } else if ( requestCode == 1000){
            if(syncManager!=null)
                syncManager.handleActivityResult(requestCode, resultCode, intent);
        }else {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    /**
     * Builds midnight of today, yesterday and tomorrow and compares the stored sync time with them
     * using strict after and before. A sync at 21:40 on the previous day gives the yesterday
     * string plus 21:40. A time outside both ranges, including one exactly at a midnight, gives
     * the full yyyy-MM-dd HH:mm form. The result always starts with a space.
     */
    public String formatLastUpdate() {
        StringBuilder sb = new StringBuilder();
        long time = PreferenceStore.getGoogleFitSyncTime(this);
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.MILLISECOND, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.HOUR_OF_DAY, 0);
        Calendar yesterday = Calendar.getInstance();
        yesterday.set(Calendar.MILLISECOND, 0);
        yesterday.set(Calendar.SECOND, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.add(Calendar.DATE, -1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.set(Calendar.MILLISECOND, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.add(Calendar.DATE, 1);
        sb.append(" ");
        if(date.after(yesterday)&&date.before(today)) {
            sb.append(getString(R.string.yesterday));
            sb.append(" ");
            // Locale.ENGLISH keeps the formatted digits ASCII whatever the app language is.
            sb.append(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date.getTime()));
        }else if(date.after(today)&&date.before(tomorrow)) {
            sb.append(getString(R.string.today));
            sb.append(" ");
            sb.append(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date.getTime()));
        }else{
            sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(date.getTime()));
        }
        return sb.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            returnToMain();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
