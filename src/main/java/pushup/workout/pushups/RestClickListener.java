package pushup.workout.pushups;

import android.view.View;

/**
 * Ends the rest early when tapped.
 */
class RestClickListener implements View.OnClickListener{
    final RestActivity activity;
    RestClickListener(RestActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // Turning clickability off first stops a second tap from calling continueWorkout twice.
        v.setClickable(false);
        activity.continueWorkout();	
    }
}
