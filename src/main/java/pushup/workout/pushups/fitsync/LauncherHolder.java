package pushup.workout.pushups.fitsync;

// Holds the single FitnessSyncLauncher instance.
class LauncherHolder {
    /**
     * Created when the class first loads, so no lock is needed to build it.
     */
    static FitnessSyncLauncher launcher = new FitnessSyncLauncher();
}
