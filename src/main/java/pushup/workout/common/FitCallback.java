/*
 * Callbacks through which GoogleFitManager reports connection and sync results.
 */
package pushup.workout.common;

public interface FitCallback {  
  void onConnected();
  void onConnectionFailed(int errorCode);
  void onSyncCompleted();
  void onSyncFailed(int errorCode);
}
