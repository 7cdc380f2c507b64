/*
 * Relays a tap to the activity's nextListener with null as the view, so that listener must not
 * rely on its view argument.
 */
package pushup.workout.pushups;

import android.view.View;

class StatisticRelayClickListener implements View.OnClickListener{
    final StatisticActivity activity;
    StatisticRelayClickListener(StatisticActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.nextListener.onClick(null);
    }
}
