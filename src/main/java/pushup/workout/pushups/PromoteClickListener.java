/*
 * When its view is clicked, sets the static OptionsActivity.promoteClicked flag, launches the
 * promoted app by its package name, and sends a Settings analytics event labelled with the ad's
 * name.
 */
package pushup.workout.pushups;

import android.view.View;

import com.cc.promote.model.AdItem;
import pushup.workout.common.AnalyticsTracker;
import pushup.workout.common.AppLauncher;

class PromoteClickListener implements View.OnClickListener {
    final OptionsActivity activity;
    final AdItem promoteItem;

    PromoteClickListener(OptionsActivity host, AdItem item) {
        activity = host;
        promoteItem = item;
    }

    public void onClick(View view) {
        OptionsActivity.promoteClicked = true;
        AppLauncher.launchApp(activity, promoteItem.packageName);
        AnalyticsTracker.sendEvent(activity, "Settings", "Promote", promoteItem.adName, null);
    }
}
