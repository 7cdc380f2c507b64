/*
 * Shown after a training session. It displays a congratulations message when the stored level is 8
 * and an encouragement message otherwise, and then writes that level back through setLevel. Back
 * finishes the screen and ends the whole process, while the exit menu item only finishes it.
 * Destruction refreshes the home-screen widget.
 */
package pushup.workout.pushups;

import android.appwidget.AppWidgetManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.pushups.prefs.PreferenceStore;

public class CongratulationsActivity extends LanguageActivity {
	
	private TextView messageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.congratulations);
		
		if (viewFailed) {
			return;
		}
		
		findViews();
		initExtra();
		showMessage();
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.training));
		setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}

	protected void findViews() {
		messageView = (TextView) findViewById(R.id.text01);
	}
	
	/**
	 * Empty hook that runs between findViews and showMessage, so a subclass can read intent extras
	 * before the message is chosen.
	 */
	protected void initExtra() {}

	protected void showMessage() {
		// Only level 8 selects the congratulations text.
		if (PreferenceStore.getLevel(this, 1) == 8) {
			messageView.setText(getString(R.string.congratulations));
		} else {
			messageView.setText(getString(R.string.keep));
		}
		
		PreferenceStore.setLevel(this, PreferenceStore.getLevel(this, 1));
	}
	
	@Override
	protected void onDestroy() {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		WidgetProvider.getInstance().refreshWidget(this, appWidgetManager);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			// Killing the process after finish ends every activity and service in it, not just
			// this screen.
			android.os.Process.killProcess(android.os.Process.myPid());
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
    public void onStart() {
      super.onStart();

      AnalyticsTracker.sendScreenView(this, "CongratulationsActivity");
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_exit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_exit) {
			// Unlike the back key, the exit item only finishes this activity and leaves the
			// process running.
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

}
