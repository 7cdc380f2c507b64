/*
 * Scrolls the given ScrollView to its bottom when run; the stored PlanActivity is never used.
 */
package pushup.workout.pushups;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
    final ScrollView scrollView;
    final PlanActivity activity;

    ScrollToBottomRunnable(PlanActivity host, ScrollView scrollView) {
        activity = host;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
