package pushup.workout.pushups;

import java.lang.reflect.Field;

import com.cc.promote.AdLoader;

import pushup.workout.pushups.fitsync.FitnessSyncLauncher;
import pushup.workout.pushups.prefs.PreferenceStore;

/**
 * Clears the app's static caches, which would otherwise carry the application of an earlier test
 * into the next one (Robolectric makes a new application for each test).
 */
public final class AppState {

	public static void reset() throws Exception {
		Field pre = PreferenceStore.class.getDeclaredField("pre");
		pre.setAccessible(true);
		pre.set(null, null);
		AdLoader.instance = null;
		FitnessSyncLauncher.clearInstance();
	}
}
