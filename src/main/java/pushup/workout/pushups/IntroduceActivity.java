/*
 * Shows which level the saved training plan has reached: a tip with the level number and one of
 * eight sign images turned green. The level is worked out from the plan index of the last TRAINING
 * record, so updateSteps needs findViews to have run first.
 */
package pushup.workout.pushups;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import pushup.workout.common.AnalyticsTracker;

/**
 * Intro of the level reached: its tip and sign. OK opens the plan screen. Back is blocked.
 */
public class IntroduceActivity extends LanguageActivity {

    private Button okButton;
    private TextView tipText;
    private TextView titleText;
    /**
     * One sign per level; updateSteps wraps its index with % 8 so it stays in range.
     */
    private ImageView[] signViews = new ImageView[8];
    /**
     * Plan index; it stays 0, which is level 1, when no TRAINING record exists.
     */
    private int stepIndex;

    public IntroduceActivity() {
    }

    View.OnClickListener okClickListener = new IntroduceNextClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.introduce);

        // Skipped when the layout failed to inflate, since the views it needs would not exist.
        if (!viewFailed) {

            findViews();

            setListeners();

            updateSteps();

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(getString(R.string.training));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        }

    }

    protected void findViews() {

        okButton = (Button) findViewById(R.id.introduce_btn_ok);
        titleText = (TextView) findViewById(R.id.text02);
        tipText = (TextView) findViewById(R.id.text01);
        signViews[0] = (ImageView) findViewById(R.id.sign);
        signViews[1] = (ImageView) findViewById(R.id.sign2);
        signViews[2] = (ImageView) findViewById(R.id.sign3);
        signViews[3] = (ImageView) findViewById(R.id.sign4);
        signViews[4] = (ImageView) findViewById(R.id.sign5);
        signViews[5] = (ImageView) findViewById(R.id.sign6);
        signViews[6] = (ImageView) findViewById(R.id.sign7);
        signViews[7] = (ImageView) findViewById(R.id.sign8);

    }

    protected void setListeners() {

        okButton.setOnClickListener(okClickListener);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void updateSteps() {

        WorkoutSettings setting = WorkoutDatabase.getInstance().loadLastRecord(this, RecordType.TRAINING);
        if (setting != null) {
            // This replaces stepIndex with the saved plan index so the tip and the
            // highlighted sign follow the saved plan.
            stepIndex = setting.getRest();
        }

        // Three plan indices per level, wrapped to eight levels; for example, index 7 gives 7 / 3
        // = 2, so the level is 3 and sign 2 turns green.
        int level = ((stepIndex / 3) % 8) + 1;

        // Only level 1 gets the introduction title; other levels clear it.
        if (level == 1) {
            titleText.setText(getString(R.string.introduce));
        } else {
            titleText.setText("");
        }

        // Locale.US keeps the level number in Western digits whatever app language is set.
        tipText.setText(String.format(Locale.US, getString(R.string.introduce_tip), level));

        signViews[(stepIndex / 3) % 8].setBackgroundResource(R.drawable.step_green);

    }

    @Override
    public void onStart() {

        super.onStart();

        AnalyticsTracker.sendScreenView(this, "IntroduceActivity");

    }

}
