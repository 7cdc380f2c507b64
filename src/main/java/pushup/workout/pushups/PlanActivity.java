/*
 * Shows the current training plan: onCreate binds the views, wires the start button and calls
 * updateView. updateView loads the last TRAINING record from WorkoutDatabase and derives
 * everything on screen from it. The record's values select the progress bar fill, the highlighted
 * one of eight step signs, the set list from RestSchedule and a level label, and an analytics
 * event reports the level. Back and up navigation return to MainActivity, and on short screens the
 * scroll view is moved after layout.
 */
package pushup.workout.pushups;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.common.ScreenUtil;
import pushup.workout.pushups.prefs.PreferenceStore;

public class PlanActivity extends LanguageActivity {

	private Button startButton;
	private TextView numberText;
	private TextView totalText;
    private ProgressBar progressBar;
	private String text;
	private int planIndex;
	private int difficulty;
	/**
	 * One step image per sheet; updateView highlights index (planIndex / 3) % 8.
	 */
	private ImageView[] signs = new ImageView[8];
    View.OnClickListener startClickListener = new PlanStartClickListener(this);
    View.OnClickListener adjustClickListener = new PlanAdjustClickListener(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.plan);
        if (viewFailed)
            return;

		bindViews();
		bindStartButton();
		updateView();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.training));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		scrollIfSmallScreen();

	}

	protected void bindViews() {
		startButton = (Button) findViewById(R.id.plan_btn_start);
		numberText = (TextView) findViewById(R.id.num);
		totalText = (TextView) findViewById(R.id.total);
		progressBar = (ProgressBar) findViewById(R.id.progress01);
        signs[0] = (ImageView)findViewById(R.id.sign);
        signs[1] = (ImageView)findViewById(R.id.sign2);
        signs[2] = (ImageView)findViewById(R.id.sign3);
        signs[3] = (ImageView)findViewById(R.id.sign4);
        signs[4] = (ImageView)findViewById(R.id.sign5);
        signs[5] = (ImageView)findViewById(R.id.sign6);
        signs[6] = (ImageView)findViewById(R.id.sign7);
        signs[7] = (ImageView)findViewById(R.id.sign8);
	}

	protected void bindStartButton() {
		startButton.setOnClickListener(startClickListener);
	}

	protected void updateView() {
		WorkoutDatabase wd = WorkoutDatabase.getInstance();
		WorkoutSettings lastRecord = wd.loadLastRecord(
				this, RecordType.TRAINING);
        int progress=0;
		
		// Without a record, planIndex, difficulty and progress keep their default of 0, which gives
		// sheet 1, sub-level -1, the easy label and an empty bar.
		if (lastRecord != null) {
			// planIndex takes the record's getRest() value and difficulty its getTarget() value;
			// both drive the rest of this method.
			planIndex = lastRecord.getRest();
			difficulty = lastRecord.getTarget();
			progress = lastRecord.getProgress();
		}
        Log.d("Task", "target: "+planIndex +"level: "+difficulty);
        // Each sheet has three sub-levels. At sub-level 0 the bar shows 0 or 25, depending on
        // recorded progress. Otherwise a stored level above 8 fills the bar to 100, and any other
        // level shows (planIndex % 3) * 33, so planIndex 5 gives 66. workoutType records which
        // branch ran, for the analytics event.
        int workoutType = 1;
		// progress bar
		if (progress == 0 && planIndex % 3 == 0) {
			progressBar.setProgress(0);
		} else if (progress != 0 && planIndex % 3 == 0) {
			progressBar.setProgress(25);
		} else if (PreferenceStore.getLevel(this, 1) > 8) {
			progressBar.setProgress(100);
            workoutType = 3;
		} else {
			progressBar.setProgress(((planIndex % 3) * 33));
            workoutType = 2;
		}


		// The last schedule entry is the total, and the earlier entries are joined with trailing
		// spaces into text: {6, 8, 10, 24} shows "6 8 10 " with total 24.
		int[] schedule = RestSchedule.getSchedule(this, planIndex,
				difficulty);	
		for (int i = 0; i < schedule.length - 1; i++) {
			if (i != 0) {
				text = text + schedule[i] + " ";
			} else {
				text = schedule[i] + " ";
			}
		}
	
		numberText.setText(text);
		totalText.setText(schedule[schedule.length - 1] + "");

	
		// Example: planIndex 7 gives sign index 7 / 3 = 2, sheetNum 3 and suffix -2 from 7 % 3 = 1,
		// so with difficulty 1 the label reads the prefix, then 3-2, then the normal string in
		// parentheses. The % 8 keeps the index within the eight signs.
		signs[(planIndex / 3)%8].setBackgroundResource(R.drawable.step_green);
        int sheetNum = (planIndex / 3)%8 + 1;
        AnalyticsTracker.sendEvent(this, "UserLevel", "Level:"+sheetNum ,"SubLevel:"+workoutType , 0L);
        StringBuilder levelString = new StringBuilder();
        levelString.append(getString(R.string.level_prefix));
        levelString.append(" ");
        levelString.append((sheetNum));
        switch (planIndex % 3) {
            case 0: levelString.append("-1");break;
            case 1: levelString.append("-2");break;
            case 2: levelString.append("-3");break;
        }
        levelString.append("(");

        switch(difficulty) {
            case 0: levelString.append(getString(R.string.easy));break;
            case 1: levelString.append(getString(R.string.normal));break;
            case 2: levelString.append(getString(R.string.hard));break;
        }
        levelString.append(")");

        ((TextView)findViewById(R.id.level_name)).setText(levelString.toString());
        ((Button)findViewById(R.id.adjust_level_button)).setOnClickListener(adjustClickListener);

	}


	protected void onDestroy() {
		AppWidgetManager gm = AppWidgetManager.getInstance(this);
        WidgetProvider.getInstance();
        // The home-screen widgets are redrawn each time this screen is destroyed.
        WidgetProvider.refreshWidget(this, gm);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		     navigateToMain();
			 return true;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}

    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        finish();
        startActivity(intent);
    }


    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.sendScreenView(this, "PlanActivity");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateToMain();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

	private void scrollIfSmallScreen() {
		// On small screens, scroll the plan after layout
		if(ScreenUtil.getScreenHeight(this)<=480){
			final ScrollView scroll =(ScrollView)findViewById(R.id.scroll_wrapper);
			// The runnable is queued on the scroll view rather than run now, because onCreate runs
			// before the first layout and the content has no height yet.
			scroll.post(new ScrollToBottomRunnable(this, scroll));
		}
		
	}
}
