/*
 * Shows the end-of-session screen, with a progress bar worked out from the last TRAINING record.
 * The record button and the back key go to ChartActivity, and the exit menu item goes to
 * MainActivity. Each of these finishes the screen, and destroying it refreshes the home screen
 * widget.
 */
package pushup.workout.pushups;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.pushups.prefs.PreferenceStore;

public class ExitActivity extends LanguageActivity {

    private Button recordButton;

    private ProgressBar progressBar;

    /**
     * Plan index taken from the last TRAINING record's rest value; the bar logic below reads it in
     * steps of three.
     */
    private int completedCount;

    View.OnClickListener recordClickListener = v -> openChart();

    public ExitActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.exit);

        if (!viewFailed) {

            findViews();

            setListeners();

            WorkoutSettings setting = WorkoutDatabase.getInstance().loadLastRecord(this, RecordType.TRAINING);
            if (setting != null) {

                completedCount = setting.getRest();
                int completedRound = setting.getProgress();

                // The bar is 100 when the index is a nonzero multiple of three and the stored
                // level is at most index / 3. It is 25 when the index is a multiple of three with
                // progress recorded, and otherwise 0, 33 or 66 from index % 3. For example, index
                // 6 with level 2 gives 100, and index 5 gives 66.
                if (completedCount != 0 && (completedCount % 3) == 0 && PreferenceStore.getLevel(this, 1) <= (completedCount / 3)) {
                    progressBar.setProgress(100);
                } else if ((completedCount % 3) == 0 && completedRound != 0) {
                    progressBar.setProgress(25);
                } else {
                    progressBar.setProgress((completedCount % 3) * 33);
                }

            }

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(getString(R.string.training));
            setSupportActionBar(toolbar);
            // No up arrow here; the screen is left through the record button, the back key or the
            // exit menu item.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        }

    }

    protected void findViews() {

        recordButton = (Button) findViewById(R.id.exit_btn_record);
        progressBar = (ProgressBar) findViewById(R.id.progress01);

    }

    protected void setListeners() {

        recordButton.setOnClickListener(recordClickListener);

    }

    @Override
    protected void onDestroy() {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        WidgetProvider widgetProvider = WidgetProvider.getInstance();
        widgetProvider.refreshWidget(this, appWidgetManager);

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leads to the chart instead of the previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openChart();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    final void openChart() {

        Intent intent = new Intent(this, ChartActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Builds a yes/no dialog and shows it through LanguageActivity's DialogManager; No dismisses
     * it.
     */
    public void showAlarmDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        builder.setTitle(R.string.alamr_dialog_title);
        builder.setMessage(R.string.alamr_dialog_text);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
        });
        builder.setNegativeButton(R.string.no, (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        showDialog(dialog);
    }

    @Override
    public void onStart() {

        super.onStart();
        AnalyticsTracker.sendScreenView(this, "ExitActivity");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_exit, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the exit item is handled here; any other item goes to the superclass.
        boolean result = true;

        if (item.getItemId() == R.id.menu_exit) {
            openMainActivity();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;

    }

    private void openMainActivity() {

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }

}
