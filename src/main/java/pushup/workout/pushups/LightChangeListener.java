/*
 * Receives LightSensorListener's trend codes (0 for brighter, 1 for darker) and its passed-through
 * accuracy changes.
 */
package pushup.workout.pushups;

import android.hardware.Sensor;

public interface LightChangeListener {
    void onLightTrendChanged(int trend);

    void onSensorAccuracyChanged(Sensor sensor, int accuracy);
}
