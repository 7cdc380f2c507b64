/*
 * Single-method contract that turns an int into display text, as PaddedIntFormatter does.
 */
package pushup.workout.pushups;

public interface IntFormatter {

	public abstract String format(int i);

}
