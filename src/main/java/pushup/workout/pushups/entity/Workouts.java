/*
 * Plain holder for one finished session: start and end time strings, a record id, a push-up count
 * and the list of its rounds, filled and read through setters and getters. The count has a setter
 * but is read only by toString, which prints a one-line summary and counts a null round list as
 * zero rounds.
 */
package pushup.workout.pushups.entity;

import java.util.List;

/**
 * One finished session: a row of the workouts table with its rounds.
 */
public class Workouts {

	private String startTime;
	private String endTime;
	private String recordId;
	private int count;
	private List<Workout> workoutSet;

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

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<Workout> getWorkoutSet() {
		return workoutSet;
	}

	public void setWorkoutSet(List<Workout> workoutSet) {
		this.workoutSet = workoutSet;
	}

	/**
	 * Example: record 5, times a and b, count 30 and three rounds print as Workouts{record 5, a -
	 * b, count 30, 3 rounds}.
	 */
	@Override
	public String toString() {
		return "Workouts{record " + recordId + ", " + startTime + " - " + endTime + ", count " + count
				+ ", " + (workoutSet == null ? 0 : workoutSet.size()) + " rounds}";
	}
}
