package pushup.workout.pushups.entity;

/**
 * One round of a session. Gson writes it into pref workout_sets and the workouts.detail_time
 * column, so the field names are the JSON keys.
 */
public class Workout {

	private String startTime;
	private String endTime;
	private int count;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
