package pushup.workout.pushups;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the plan entries TaskActivity writes when a session was too hard.
 */
public class SetConfigure {

	/**
	 * Push-ups of the record that queues a retest: none done yet.
	 */
	public static final int RE_TEST_SET = 0;

	/**
	 * The plan restarted one sheet below sheet levelIndex (0-based), at its first session and
	 * easy difficulty, recoverDay days from now. Entry fields: level = sheet number (1-based), set
	 * = difficulty, count = push-ups done, rest = plan index, date = days from now.
	 */
	public static List<WorkoutSettings> initTrainingList(int levelIndex, int recoverDay) {
		int sheet = Math.max(levelIndex - 1, 0);
		WorkoutSettings entry = new WorkoutSettings();
		entry.setDate(recoverDay);
		entry.setLevel(sheet + 1);
		entry.setSet(0);
		entry.setCount(0);
		entry.setRest(sheet * 3);
		List<WorkoutSettings> list = new ArrayList<WorkoutSettings>();
		list.add(entry);
		return list;
	}
}
