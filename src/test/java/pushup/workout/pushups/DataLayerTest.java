/*
 * Checks the workout database and the backup layer. The tests cover finding workouts by start time
 * from a cut-off, a database whose file path is blocked opening once the block is gone, and a
 * backup zip restoring both records and preferences. Static caches are cleared first, and Google
 * Fit sync is turned off, unlike in FitSyncTest.
 */
package pushup.workout.pushups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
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
		// The cut-off is midnight on 1 January 2024, between the two starts (31 December 23:00 and
		// 2 January 09:05:07), so only the later workout may come back.
		c.set(2024, Calendar.JANUARY, 1, 0, 0, 0);

		List<Workouts> found = db.findWorkouts(app, c.getTimeInMillis());

		assertEquals(1, found.size());
		// Both sides are divided by 1000 because Calendar.set keeps the millisecond field of the
		// current time, which the formatted start text need not carry.
		assertEquals(recent.getTime() / 1000, DateUtil.toDate(found.get(0).getStartTime()).getTime() / 1000);
		// The round stored with the workout is loaded along with it and keeps the same start text.
		assertEquals(found.get(0).getStartTime(), found.get(0).getWorkoutSet().get(0).getStartTime());
	}

	@Test
	public void aDatabaseThatCouldNotBeOpenedOpensOnTheNextTry() {
		// A folder where the database file goes keeps it from opening.
		File file = app.getDatabasePath("PushUps_Mos.db");
		assertTrue(file.mkdirs());
		assertNotEquals(DbStatus.NORMAL, db.openDatabase(app));

		// delete succeeds only because the folder is empty. The next open must then recover
		// instead of staying in its failed state.
		assertTrue(file.delete());
		assertEquals(DbStatus.NORMAL, db.openDatabase(app));
		db.insertRecord2DB(app, RecordType.PRACTICE, 0, 1, 0, 9, 0, System.currentTimeMillis());
		// One practice of 9 reps makes the total exactly 9.
		assertEquals(9, db.loadTotalNum(app));
	}

	@Test
	public void backupZipRestoresRecordsAndPreferences() {
		// The backup writes to external storage, which must read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		db.insertRecord2DB(app, RecordType.TRAINING, 0, 3, 1, 74, 7, System.currentTimeMillis());
		PreferenceStore.setLevel(app, 3);
		BackupManager backup = new BackupManager(app);
		assertTrue(backup.autoBackup());

		// The records are wiped and the level is changed after the backup, so progress 74 and
		// level 3 can only come back through the restore.
		db.deleteAllRecords(app);
		PreferenceStore.setLevel(app, 0);
		assertTrue(backup.autoRestore());

		assertEquals(74, db.loadLastRecord(app, RecordType.TRAINING).getProgress());
		assertEquals(3, PreferenceStore.getLevel(app, 0));
	}
}
