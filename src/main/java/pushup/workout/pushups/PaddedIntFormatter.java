/*
 * Formats ints with at least two digits and a leading zero, reusing one buffer and one argument
 * array on every call.
 */
package pushup.workout.pushups;

import java.util.Formatter;

final class PaddedIntFormatter
	implements IntFormatter {

	final StringBuilder buffer = new StringBuilder();
	final Formatter formatter;
	final Object args[];

	PaddedIntFormatter() {
		args = new Object[1];
		formatter = new Formatter(buffer);
	}

	@Override
	public String format(int i) {
		args[0] = Integer.valueOf(i);
		// The Formatter appends to the shared buffer, so the buffer must be cleared first. For
		// example, 7 gives "07" and 123 gives "123".
		buffer.delete(0, buffer.length());
		formatter.format("%02d", args);
		return formatter.toString();
	}
}
