/*
 * Carries the ArrayList<Workout> type that Gson needs to rebuild saved workout lists.
 */
package pushup.workout.pushups.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pushup.workout.pushups.entity.Workout;

final class WorkoutListTypeToken extends TypeToken<ArrayList<Workout>> {
}
