/*
 * Plain mutable holder for one workout entry, with a getter and setter for each field and no
 * checks or derived values. The int fields read 0 and plan reads null until they are set, so
 * callers must fill every value they later read.
 */
package pushup.workout.pushups;

public class WorkoutSettings {

	private int level;
	private int day;
	private int set;
	private int count;
	private int rest;
	private int target;
	private int progress;
	private RecordType plan;
	/**
	 * Days from now of a planned entry (SetConfigure); records in the database have no such field.
	 */
	private int date;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getSet() {
		return set;
	}

	public void setSet(int set) {
		this.set = set;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getRest() {
		return rest;
	}

	public void setRest(int rest) {
		this.rest = rest;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public RecordType getPlan() {
		return plan;
	}

	public void setPlan(RecordType plan) {
		this.plan = plan;
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

}
