/*
 * Start screen of the first training path: the OK button opens Now2Activity and the back key opens
 * MainActivity. Both finish this screen first, so it leaves no back-stack entry. onDestroy
 * refreshes the home-screen widget through WidgetProvider before calling super, as Now2Activity
 * does.
 */
package pushup.workout.pushups;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import pushup.workout.common.AnalyticsTracker;

public class NowActivity extends LanguageActivity {

	public int count;
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);   
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.now);
		// When the view check fails, nothing is bound, so the OK button does nothing.
		if (viewFailed) return;

		bindViews();
		bindListeners();

		Log.d("View", "Now2");

		count = 0;

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.training));
		setSupportActionBar(toolbar);
		// There is no up arrow, so the back key handled in onKeyDown is the only way home from
		// here.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}

	protected void bindViews() {
		okButton = (Button) findViewById(R.id.now_btn_ok);
	}

	protected void bindListeners() {
		okButton.setOnClickListener(okClickListener);
	}
	
	@Override
	protected void onDestroy() {
		AppWidgetManager wm = AppWidgetManager.getInstance(this);
		WidgetProvider.getInstance();
		WidgetProvider.refreshWidget(this, wm);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back goes to MainActivity explicitly instead of the default finish, because MainActivity
		// finished itself before opening this path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			finish();
			startActivity(intent);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

	View.OnClickListener okClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Moves on to the counting screen, which reads the level of 0 set by
			// MainActivity.openTraining to send its own back action here.
			Intent intent = new Intent(NowActivity.this, Now2Activity.class);
			finish();
			startActivity(intent);
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.sendScreenView(this, "NowActivity");
	}

}
