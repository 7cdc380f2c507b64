package pushup.workout.pushups;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pushup.workout.common.BackupManager;
import pushup.workout.common.DateUtil;
import pushup.workout.pushups.entity.Workout;
import pushup.workout.pushups.entity.Workouts;
import pushup.workout.pushups.prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	private Application app;
	private WorkoutDatabase db;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		app = RuntimeEnvironment.getApplication();
		db = WorkoutDatabase.getInstance();
		PreferenceStore.setSyncGoogleFit(app, false);
	}

	private void insert(RecordType type, int plan, int difficulty, int num) {
		db.insertRecord2DB(app, type, 0, plan / 3 + 1, difficulty, num, plan, System.currentTimeMillis());
	}

	@Test
	public void recordTypeRoundTripsThroughDatabase() {
		insert(RecordType.TEST, 3, 1, 12);
		insert(RecordType.TRAINING, 4, 2, 74);
		insert(RecordType.PRACTICE, 0, 0, 30);
		Calendar now = Calendar.getInstance();

		List<WorkoutSettings> month = db.loadRecords(app, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);

		assertEquals(3, month.size());
		assertEquals(RecordType.TEST, month.get(0).getPlan());
		assertEquals(RecordType.TRAINING, month.get(1).getPlan());
		assertEquals(RecordType.PRACTICE, month.get(2).getPlan());
		WorkoutSettings training = db.loadLastRecord(app, RecordType.TRAINING);
		assertEquals(4, training.getRest());
		assertEquals(2, training.getTarget());
		assertEquals(74, training.getProgress());
	}

	@Test
	public void workoutsAreFoundByTheTextOrderOfTheirStartTime() throws Exception {
		Calendar c = Calendar.getInstance();
		c.set(2023, Calendar.DECEMBER, 31, 23, 0, 0);
		Date lastYear = c.getTime();
		c.set(2024, Calendar.JANUARY, 2, 9, 5, 7);
		Date recent = c.getTime();
		for (Date start : new Date[] { lastYear, recent }) {
			Workout round = new Workout();
			round.setStartTime(DateUtil.format(start));
			List<Workout> rounds = new ArrayList<Workout>();
			rounds.add(round);
			Workouts workouts = new Workouts();
			workouts.setRecordId("1");
			workouts.setStartTime(DateUtil.format(start));
			workouts.setEndTime(DateUtil.format(new Date(start.getTime() + 600000L)));
			workouts.setWorkoutSet(rounds);
			db.insertWorkout(app, workouts);
		}
		c.set(2024, Calendar.JANUARY, 1, 0, 0, 0);

		List<Workouts> found = db.findWorkouts(app, c.getTimeInMillis());

		assertEquals(1, found.size());
		assertEquals(recent.getTime() / 1000, DateUtil.toDate(found.get(0).getStartTime()).getTime() / 1000);
		assertEquals(found.get(0).getStartTime(), found.get(0).getWorkoutSet().get(0).getStartTime());
	}

	@Test
	public void backupZipRestoresRecordsAndPreferences() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		insert(RecordType.TRAINING, 7, 1, 74);
		PreferenceStore.setLevel(app, 3);
		BackupManager backup = new BackupManager(app);
		assertTrue(backup.autoBackup());

		db.deleteAllRecords(app);
		PreferenceStore.setLevel(app, 0);
		assertTrue(backup.autoRestore());

		assertEquals(74, db.loadLastRecord(app, RecordType.TRAINING).getProgress());
		assertEquals(3, PreferenceStore.getLevel(app, 0));
	}

	@Test
	public void planTableTotalsAndLevelListAgree() {
		assertEquals(72, LevelTable.getLevelCount());
		for (int plan = 0; plan < 24; plan++) {
			for (int difficulty = 0; difficulty < 3; difficulty++) {
				int[] rounds = RoundPlan.getRounds(app, plan, difficulty);
				assertTrue(rounds.length >= 2 && rounds.length <= 13);
				int sum = 0;
				for (int i = 0; i < rounds.length - 1; i++) {
					assertTrue(rounds[i] >= 1);
					sum += rounds[i];
				}
				assertEquals(sum, rounds[rounds.length - 1]);
				assertArrayEquals(rounds, LevelTable.getLevelSets(app, plan / 3 * 9 + difficulty * 3 + plan % 3));
				if (difficulty > 0) {
					assertTrue(sum > total(plan, difficulty - 1));
				}
				if (plan >= 3) {
					assertTrue(sum > total(plan - 3, difficulty));
				}
			}
		}
		assertTrue(RestSchedule.restSeconds.length >= 24);
	}

	private int total(int plan, int difficulty) {
		int[] rounds = RoundPlan.getRounds(app, plan, difficulty);
		return rounds[rounds.length - 1];
	}
}
