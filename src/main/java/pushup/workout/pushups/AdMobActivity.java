/*
 * Launch activity that sets a process-wide crash handler, starts an AdMobLoadTask and a
 * DropboxSyncManager, and then finishes at once. Unless it was started with the restart extra, it
 * first opens MainActivity with ShouldBackupRestore set.
 */
package pushup.workout.pushups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import pushup.workout.common.DropboxSyncManager;
import pushup.workout.pushups.prefs.PreferenceStore;

public final class AdMobActivity extends Activity {
	
	/**
	 * The constructor sets this, so it refers to the most recently constructed instance.
	 */
	public static AdMobActivity instance = null;
	public AdMobActivity () {
		Log.e("AdmobActivity", "init");
		instance = this;
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		a.a.a.a.f.a(this, new com.a.a.a_2());
		Log.e("AdmobActivity", "onCreate");
	
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		
		loadInitialData();
		startServices();
		
		Intent in = getIntent();
		if (in != null && in.getBooleanExtra("restart", false)) {
			Log.e("AdmobActivity", "restart");
			finish();
		 } else {
				Intent intent = new Intent(this,MainActivity.class);
				intent.putExtra("ShouldBackupRestore", true);
				startActivity(intent);
				finish();
		 }
		
	}
	
	private void loadInitialData() {
		AdMobLoadTask loadtask = new AdMobLoadTask(this);
		loadtask.execute();
	}


	public void startServices() {
		try {
			new DropboxSyncManager(this);
		} catch (ExceptionInInitializerError e) {
			PreferenceStore.clearHaveDropbox(this);
			PreferenceStore.clearFirstDropbox(this);
			PreferenceStore.markDropboxUsed(this);
			PreferenceStore.markSettingTouched(this);
		} catch (Throwable th) {
			// ignore
		}
	}
}
