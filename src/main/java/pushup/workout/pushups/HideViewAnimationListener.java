/*
 * Waits for a hide animation to end, then makes the view invisible and resumes the workout on the
 * rest screen; start and repeat events are ignored.
 */
package pushup.workout.pushups;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener{
    final RestActivity activity;
    final View view;
    HideViewAnimationListener(RestActivity activity,View view){
        this.activity=activity;
        this.view=view;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the view's space in the layout, so nearby views do not shift.
        view.setVisibility(View.INVISIBLE);
        activity.continueWorkout();	
    }
    @Override
    public void onAnimationRepeat(Animation animation) {	
    }

}
