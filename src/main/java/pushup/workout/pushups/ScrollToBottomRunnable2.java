package pushup.workout.pushups;

import android.widget.ScrollView;

/**
 * Scrolls the given view all the way down; posted so it runs after layout, when the full height is
 * known.
 */
class ScrollToBottomRunnable2 implements Runnable{
    final StatisticActivity activity;
    final ScrollView scrollView;
    ScrollToBottomRunnable2(StatisticActivity activity,ScrollView scrollView){
        this.activity=activity;
        this.scrollView=scrollView;
    }
    @Override
    public void run(){
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
