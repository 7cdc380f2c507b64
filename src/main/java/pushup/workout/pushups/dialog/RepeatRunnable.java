/*
 * Repeat task for long presses: while increasing or decreasing is set, it steps the value once and
 * reposts itself after repeatDelay milliseconds. Once both flags are false it stops.
 */
package pushup.workout.pushups.dialog;

class RepeatRunnable implements Runnable {

    final SetNumberDialog dialog;

    RepeatRunnable(SetNumberDialog dialog) {
        this.dialog=dialog;
    }

    public void run() {
        // If both flags are set, increasing wins.
        if (dialog.increasing) {
            dialog.increment();
            dialog.handler.postDelayed(this, dialog.repeatDelay);
        } else if (dialog.decreasing) {
            dialog.decrement();
            dialog.handler.postDelayed(this, dialog.repeatDelay);
        }
    }
}
