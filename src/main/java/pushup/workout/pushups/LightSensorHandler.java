/*
 * Carries out delayed sensor registration. A message whose what is 1001 and whose obj is a
 * LightSensorListener makes that listener call registerSensor; any other message is ignored.
 */
package pushup.workout.pushups;

import android.os.Handler;
import android.os.Message;

final class LightSensorHandler extends Handler {
    LightSensorHandler() {

    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            if (msg.obj != null && msg.obj instanceof LightSensorListener) {
                LightSensorListener listener = (LightSensorListener) msg.obj;
                listener.registerSensor();
            }
        }
    }
}
