/*
 * Applies a Google Fit result broadcast to OptionsActivity. An intent carrying a "result" extra
 * sets syncEnabled from it, marks the state known so the sync row starts accepting taps, and
 * redraws the list.
 */
package pushup.workout.pushups;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ResultBroadcastReceiver extends BroadcastReceiver {
    final OptionsActivity activity;

    ResultBroadcastReceiver(OptionsActivity host) {
        activity = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without the extra are ignored and leave googleFitStateKnown unchanged; a missing
        // boolean would otherwise read as false.
        if (intent == null || !intent.hasExtra("result")) {
            return;
        }
        boolean result = intent.getBooleanExtra("result", false);
        activity.syncEnabled = result;
        activity.googleFitStateKnown = true;
        activity.refreshList();
    }
}
