/*
 * Mutable holder for one alarm configuration. WorkoutDatabase.loadAlarmSettings fills it from the
 * alarm_settings row, and saveAlarmSettings writes it back.
 */
package pushup.workout.pushups;

public class AlarmSettings {

	/**
	 * Hours and minutes start at this value, so a fresh object carries no chosen time.
	 */
	public static final Integer NOT_SET = -1;

	/**
	 * Stays null until the first save. saveAlarmSettings inserts a row and stores the new row id
	 * here when it is null, and updates that row when it is not.
	 */
	private Long id;
	private Integer turnOn = 0;
	private Integer hours = NOT_SET;
	private Integer minutes = NOT_SET;
	private Integer advanced = 1;
	private Integer vibrate = 0;
	private String ringtonePath = "#";

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getTurnOn() {
		return turnOn;
	}
	public void setTurnOn(Integer turnOn) {
		this.turnOn = turnOn;
	}

	public Integer getHours() {
		return hours;
	}
	public void setHours(Integer hours) {
		this.hours = hours;
	}

	public Integer getMinutes() {
		return minutes;
	}
	public void setMinutes(Integer minutes) {
		this.minutes = minutes;
	}

	public Integer getVibrate() {
		return vibrate;
	}
	public void setVibrate(Integer vibrate) {
		this.vibrate = vibrate;
	}

	public String getRingtonePath() {
		return ringtonePath;
	}
	public void setRingtonePath(String ringtonePath) {
		this.ringtonePath = ringtonePath;
	}

	public Integer getAdvanced() {
		return advanced;
	}
	public void setAdvanced(Integer advanced) {
		this.advanced = advanced;
	}

}
