package pushup.workout.common;

/**
 * Listener for Google Fit task start and completion; failures arrive as WorkoutException.
 */
public interface TaskCallback {
    void onStart();
    void onStartFailed(WorkoutException exception);
    void onSuccess();
    void onFailure(WorkoutException exception);
}
