/*
 * Hands out one shared launcher and a single cached GoogleFitManager. The manager is built on the
 * first startSync and released by clearInstance after the callback reports a connection result.
 */
package pushup.workout.pushups.fitsync;

import android.app.Activity;

import pushup.workout.common.GoogleFitManager;

public class FitnessSyncLauncher {

    private static GoogleFitManager syncHelper;

    FitnessSyncLauncher() {
    }

    public static synchronized FitnessSyncLauncher getInstance() {
        return LauncherHolder.launcher;
    }

    public static void clearInstance() {
        if (syncHelper != null)
            syncHelper = null;
    }

    /**
     * The activity and flag take effect only when no manager is cached; otherwise they are
     * ignored.
     */
    public GoogleFitManager startSync(Activity context, boolean checkOnly) {
        if (syncHelper == null) {
            syncHelper = new GoogleFitManager(context, new FitnessSyncCallback(this, checkOnly, context));
        }
        return syncHelper;
    }

}
