/*
 * The hosting activity implements this to act on the result page's next button.
 */
package pushup.workout.pushups.frag;

public interface ResultActionListener {
    void onAction();
}
