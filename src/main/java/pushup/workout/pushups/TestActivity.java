/*
 * Shows the test screen before a training level. One of eight step markers is highlighted and the
 * current level is shown, read from the last training record and the stored level. Tapping start
 * goes to TestStartClickListener, while back and the toolbar's up arrow both open MainActivity and
 * finish this screen.
 */
package pushup.workout.pushups;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.pushups.prefs.PreferenceStore;

public class TestActivity extends LanguageActivity {
    private Button startButton;

    private TextView stepText;
    /**
     * Taken from the last training record's rest value; stays 0 if there is no record.
     */
    private int step;
    /**
     * The eight step markers in layout order, filled by bindViews before updateStepIndicator
     * indexes into them.
     */
    private ImageView[] signs = new ImageView[8];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.test);
        // With the inherited viewFailed flag set, views, listeners and the indicator are skipped
        // and so is the toolbar setup.
        if (viewFailed) {
            return;
        } else {
            bindViews();

            bindListeners();

            updateStepIndicator();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.training));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void bindViews() {
        startButton = (Button) findViewById(R.id.test_btn_start);
        stepText = (TextView) findViewById(R.id.text01);
        signs[0] = (ImageView) findViewById(R.id.sign);
        signs[1] = (ImageView) findViewById(R.id.sign2);
        signs[2] = (ImageView) findViewById(R.id.sign3);
        signs[3] = (ImageView) findViewById(R.id.sign4);
        signs[4] = (ImageView) findViewById(R.id.sign5);
        signs[5] = (ImageView) findViewById(R.id.sign6);
        signs[6] = (ImageView) findViewById(R.id.sign7);
        signs[7] = (ImageView) findViewById(R.id.sign8);
    }

    OnClickListener startListener = new TestStartClickListener(this);

    protected void bindListeners() {
        startButton.setOnClickListener(startListener);
    }

    /**
     * Must run after bindViews, since it writes into signs and stepText.
     */
    protected void updateStepIndicator() {
        WorkoutSettings settings = WorkoutDatabase.getInstance().loadLastRecord(
                this, RecordType.TRAINING);
        if (settings != null) {
            step = settings.getRest();
        }
        // highlight the current step, three steps per sign
        if (step == 0) {
            // Step 0 and steps 1 to 3 all light the first marker. Step 7 gives (7 − 1) / 3 = 2,
            // the third marker, and step 25 gives 24 / 3 = 8, which wraps to 0 through % 8.
            signs[(step / 3) % 8].setBackgroundResource(R.drawable.step_green);
        } else {
            signs[((step - 1) / 3) % 8].setBackgroundResource(R.drawable.step_green);
        }
        int level = PreferenceStore.getLevel(this, 1);
        // Formats the stored level, defaulting to 1, with Locale.US, so the digits don't depend on
        // the device locale.
        stepText.setText(String.format(Locale.US, getString(R.string.test), level));
    }

    @Override
    protected void onDestroy() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        WidgetProvider.getInstance();
        WidgetProvider.refreshWidget(this, appWidgetManager);

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is replaced by an explicit jump to MainActivity rather than returning to the
        // previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToMain();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void goToMain() {
        Intent intent = new Intent(TestActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.sendScreenView(this, "TestActivity");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goToMain();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
