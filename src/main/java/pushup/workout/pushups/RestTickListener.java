package pushup.workout.pushups;

/**
 * Called by RestTimer once a second on the main thread.
 */
public interface RestTickListener {
	void onRestTick();
}
