package pushup.workout.pushups;

/**
 * Result of the trial open in WorkoutDatabase.openDatabase.
 */
public enum DbStatus {

	/** Database opened without problems */
	NORMAL,

	/** Opening the database failed */
	RECOVERABLE,

	/** Cannot use database */
	FATAL_ERROR;

}
