package pushup.workout.pushups;

import android.content.Context;

import pushup.workout.common.AnalyticsTracker;

/**
 * Reports an uncaught exception, then hands it on to the handler installed before this one.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final Context context;
	private final Thread.UncaughtExceptionHandler previous;

	public CrashHandler(Context context) {
		this.context = context.getApplicationContext();
		previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		AnalyticsTracker.sendException(context, "crash", e, true);
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
