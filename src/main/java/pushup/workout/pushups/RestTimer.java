package pushup.workout.pushups;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks its listener once a second on the main thread from start until stop; it keeps ticking
 * while the activity is stopped.
 */
public class RestTimer implements Runnable {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final RestTickListener listener;

	public RestTimer(RestTickListener listener) {
		this.listener = listener;
	}

	public void start() {
		handler.removeCallbacks(this);
		handler.postDelayed(this, 1000);
	}

	/**
	 * Safe to call more than once.
	 */
	public void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		handler.postDelayed(this, 1000);
		listener.onRestTick();
	}
}
