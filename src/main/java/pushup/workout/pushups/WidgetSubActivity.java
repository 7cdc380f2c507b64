/*
 * Shows how to add the home-screen widget: a toolbar titled for the widget page with an up arrow,
 * and a tip with the app name filled into its format string using the configured locale. Leaving
 * by the back key or by the toolbar's home item opens OptionsActivity and finishes this screen.
 */
package pushup.workout.pushups;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import pushup.workout.common.AnalyticsTracker;

public class WidgetSubActivity extends LanguageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView, because window features must be
		// set before content is added.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// Keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.widgetsub);
		// custom ActionBar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.page02widget));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		((TextView) findViewById(R.id.add_widget_tip)).setText(String.format(getResources().getConfiguration().locale,
				getString(R.string.add_widget_step), getString(R.string.app_name)));
        
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// go back
			navigateToOptions();
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Finishing this screen before starting OptionsActivity keeps it off the back stack, so both
	 * exit paths behave alike.
	 */
	private void navigateToOptions() {
		Intent intent = new Intent(this, OptionsActivity.class);
		finish();
		startActivity(intent);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reports this screen to AnalyticsTracker each time it becomes visible.
		AnalyticsTracker.sendScreenView(this, "WidgetSubActivity");
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// back
			navigateToOptions();
			return true;
		}
		else
			return super.onOptionsItemSelected(item);
	}
}
