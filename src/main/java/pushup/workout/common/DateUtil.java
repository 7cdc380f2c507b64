package pushup.workout.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One date pattern for every stored time. Its text order is time order, which findWorkouts relies
 * on when it compares workouts.start_time as text.
 */
public class DateUtil {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String format(Date date) {
		return new SimpleDateFormat(PATTERN, Locale.ENGLISH).format(date);
	}

	public static String formatDate(Date date) {
		return format(date);
	}

	public static String formatNow() {
		return format(new Date());
	}

	public static Date toDate(String text) throws ParseException {
		return new SimpleDateFormat(PATTERN, Locale.ENGLISH).parse(text);
	}
}
