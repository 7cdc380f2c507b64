/*
 * Holds the one WorkoutDatabase that WorkoutDatabase.getInstance returns, created when this class
 * is loaded.
 */
package pushup.workout.pushups;

class DbHolder {

	static WorkoutDatabase instance = new WorkoutDatabase();

}
