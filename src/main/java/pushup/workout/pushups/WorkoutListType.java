/*
 * Gson TypeToken subclass that captures ArrayList<Workout>, so findWorkouts can decode the
 * detail_time JSON into a typed list.
 */
package pushup.workout.pushups;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pushup.workout.pushups.entity.Workout;

class WorkoutListType extends
		TypeToken<ArrayList<Workout>> {

	final WorkoutDatabase owner;

	WorkoutListType(WorkoutDatabase workoutdatabase) {
		owner = workoutdatabase;
	}
}
