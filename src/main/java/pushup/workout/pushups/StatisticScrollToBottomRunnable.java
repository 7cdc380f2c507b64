/*
 * When run, scrolls the given ScrollView to its bottom with fullScroll(FOCUS_DOWN), which also
 * moves focus toward the bottom of the content.
 */
package pushup.workout.pushups;

import android.widget.ScrollView;

class StatisticScrollToBottomRunnable implements Runnable{
    final StatisticActivity activity;
    final ScrollView scrollView;
    StatisticScrollToBottomRunnable(StatisticActivity activity,ScrollView scrollView){
        this.activity=activity;
        this.scrollView=scrollView;
    }
    @Override
    public void run(){
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
