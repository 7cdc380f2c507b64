/*
 * Watches the device light sensor and reports large brightness changes to a LightChangeListener.
 * scheduleRegistration posts a message to a shared LightSensorHandler, which calls registerSensor
 * 500 ms later at the fastest sensor rate. stopListening removes any pending message and
 * unregisters, so it ends both a pending and an active registration. onSensorChanged keeps the
 * last accepted reading and reports a trend only when a new value moves away from it by at least a
 * third of the larger of the two.
 */
package pushup.workout.pushups;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class LightSensorListener implements SensorEventListener {

    private Context context;
    private LightChangeListener listener;
    /**
     * Last accepted reading. It starts at 0, so the first reading, being 0 or more, is always
     * accepted.
     */
    private float currentLight;
    private float previousLight;
    /**
     * Static, so one handler and its queue of 1001 messages are shared by every instance;
     * removeMessages in stopListening cancels pending registrations for all instances, not just
     * this one.
     */
    private static Handler handler = new LightSensorHandler();

    public LightSensorListener(LightChangeListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    final void registerSensor() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void scheduleRegistration() {
        Message message = handler.obtainMessage();
        message.what = 1001;
        message.obj = this;
        handler.sendMessageDelayed(message, 500);
    }

    private void unregisterSensor() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(this);
    }

    public void stopListening() {
        handler.removeMessages(1001);
        unregisterSensor();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        listener.onSensorAccuracyChanged(sensor, accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.d("LIGHT", "value =" + event.values[0]);
        float delta = event.values[0] - currentLight;
        Log.d("LIGHT", " delta =" + delta);
        float max = Math.max(currentLight, event.values[0]);
        // With current 90 and new 100, delta is 10, max is 100, and 10 < 33.3, so the reading is
        // ignored. With new 30, delta is -60, max is 90, and 60 is not below 30, so the reading is
        // accepted as darker.
        if (Math.abs(delta) < max / 3.0) {
            // ignore changes smaller than a third of the brighter value
            return;
        }
        previousLight = currentLight;
        currentLight = event.values[0];
        // Equal readings reach this point only when both are 0, since any positive value would be
        // filtered above; that case reports 0.
        if (previousLight <= currentLight) {
            listener.onLightTrendChanged(0);
        } else {
            listener.onLightTrendChanged(1);
        }
    }

}
