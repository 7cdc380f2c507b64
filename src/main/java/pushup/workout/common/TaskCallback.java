package pushup.workout.common;

/**
 * Listener for the Dropbox backup upload and restore download; failures arrive as WorkoutException.
 */
public interface TaskCallback {
    void onUploadFinished();
    void onUploadFailed(WorkoutException exception);
    void onDownloadFinished();
    void onDownloadFailed(WorkoutException exception);
}
