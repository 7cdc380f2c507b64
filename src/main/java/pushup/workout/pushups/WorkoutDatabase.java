package pushup.workout.pushups;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.common.DateUtil;
import pushup.workout.pushups.entity.Workout;
import pushup.workout.pushups.entity.Workouts;
import pushup.workout.pushups.prefs.PreferenceStore;

/**
 * Database Helper
 * 
 */
public class WorkoutDatabase {

	/**
	 * Shared by every instance; set only while openCount is above zero and cleared by
	 * closeDatabase.
	 */
	private static SQLiteDatabase database = null;

	/**
	 * Number of callers currently inside an acquire/release pair; the database is opened on 0 to 1
	 * and closed on 1 to 0.
	 */
	private static final AtomicInteger openCount = new AtomicInteger();

	private static DbHelper helper = null;

	WorkoutDatabase() {
	}

	/**
	 * Always returns the single instance created when DbHolder is first loaded.
	 */
	public static WorkoutDatabase getInstance() {
		return DbHolder.instance;
	}

	/**
	 * Close the database
	 */
	public synchronized static void closeDatabase() {
		// Safe to call twice: the second call finds helper null and does nothing.
		if (helper != null) {
			helper.close();
			helper = null;
			database = null;
		}
	}

	/**
	 * Opens the database once and releases it again to check that it can be
	 * used.
	 * 
	 * @param context
	 * @return Database status
	 */
	public DbStatus openDatabase(Context context) {
		// NORMAL only if the open and close both succeeded; any throwable downgrades it.
		DbStatus status = DbStatus.NORMAL;
		try {
			acquireDatabase(context);
			releaseDatabase();
		} catch (Throwable e) {
			e.printStackTrace();
			status = DbStatus.RECOVERABLE;
			AnalyticsTracker.sendEvent(context, "Exception", "SQLiteException",
					e.getLocalizedMessage(), 0L);
			String message = e.getMessage();
			// These SQLite messages mean the file itself cannot be read, so retrying will not help
			// and the status becomes FATAL_ERROR; any other failure stays RECOVERABLE.
			if (message != null
					&& (message.contains("unsupported file format")
							|| message.contains("database disk image is malformed")
							|| message.contains("file is encrypted or is not a database")
							|| message.contains("unable to open database file") || message.contains("Could not open database"))) {
				status = DbStatus.FATAL_ERROR;
			}
		}
		return status;
	}

	private synchronized void acquireDatabase(Context context) {
		// Only the first concurrent caller opens the file; nested callers reuse the open handle.
		if (openCount.getAndAdd(1) == 0) {
			if (helper == null) {
				helper = new DbHelper(this, context);
			}
			if (database == null) {
				try {
					database = helper.getWritableDatabase();
				} catch (RuntimeException e) {
					// Not opened, so the next caller opens it again.
					openCount.decrementAndGet();
					throw e;
				}
			}
		}
	}

	private synchronized void releaseDatabase() {
		// Every acquireDatabase must be paired with exactly one call here, or the count drifts and
		// the database is never closed or is closed while in use.
		if (openCount.decrementAndGet() == 0) {
			closeDatabase();
		}
	}

	/**
	 * Insert one Record to DB.
	 * 
	 * @param context
	 * @param record
	 *            Workout setting
	 * @return row id
	 */
	public long insertRecord(Context context, WorkoutSettings record) {
		// Columns are filled from getters with different names (year from getDay, month from
		// getSet and so on); loadRecords reads them back in the same crossed order, so both sides
		// must change together.
		ContentValues values = new ContentValues();
		values.put("year", record.getDay());
		values.put("month", record.getSet());
		values.put("day", record.getCount());
		values.put("target", record.getRest());
		values.put("level", record.getTarget());
		values.put("num", record.getProgress());
		values.put("which", record.getPlan().getValue());

		acquireDatabase(context);
		// Returns -1 if SQLite rejects the row; the release still runs because insert reports
		// failure rather than throwing.
		long rowId = database.insert("PushUpsRecord", "_id", values);
		releaseDatabase();
		return rowId;
	}

	/**
	 * Inserts one record of the given type at plan index rest and difficulty set, with count
	 * push-ups, dated date days after time. level, the sheet, is rest / 3 + 1 and has no column.
	 * 
	 * @return row id
	 */
	public long insertRecord2DB(Context context, RecordType type, int date, int level, int set,
			int count, int rest, long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.add(Calendar.DATE, date);
		WorkoutSettings record = new WorkoutSettings();
		record.setDay(calendar.get(Calendar.YEAR));
		record.setSet(calendar.get(Calendar.MONTH) + 1);
		record.setCount(calendar.get(Calendar.DAY_OF_MONTH));
		record.setRest(rest);
		record.setTarget(set);
		record.setProgress(count);
		record.setPlan(type);
		return insertRecord(context, record);
	}

	/**
	 * Forgets the session in progress: its round index and its rounds.
	 */
	public static void cleanUpWorkingSet(Context context) {
		PreferenceStore.setRepeat(context, 0);
		PreferenceStore.saveWorkoutSets(context, new ArrayList<Workout>());
	}

	/**
	 * Deletes the training records no round was done in (the queued next sessions), so the plan
	 * rebuilt after them is the only one waiting. Done push-ups stay counted.
	 */
	public static void cleanUpDatabase(Context context) {
		WorkoutDatabase db = getInstance();
		db.acquireDatabase(context);
		database.delete("PushUpsRecord", "which=? AND num=0",
				new String[] { "" + RecordType.TRAINING.getValue() });
		db.releaseDatabase();
	}

	/**
	 * Delete All rows in Table.
	 * 
	 * @param context
	 * @return is deleted or not
	 */
	public boolean deleteAllRecords(Context context) {
		acquireDatabase(context);
		// Returns false for an empty table as well as for a failed delete.
		int deletedRows = database.delete("PushUpsRecord", null, null);
		releaseDatabase();
		return deletedRows > 0;
	}

	/**
	 * Is no record.
	 * 
	 * @param context
	 * @param recordType
	 */
	public boolean hasNoRecord(Context context, RecordType recordType) {
		return loadLastRecord(context, recordType) == null;
	}

	/**
	 * Load records of one month.
	 * 
	 * @param context
	 * @param year
	 * @param month
	 * @return record list
	 */
	public List<WorkoutSettings> loadRecords(Context context, int year, int month) {
		List<WorkoutSettings> recordList = new ArrayList<WorkoutSettings>();
		acquireDatabase(context);
		// Values are concatenated as ints, so no quoting is needed.
		String whereClause = "year=" + year + " AND month=" + month;
		Cursor c = database.query("PushUpsRecord", new String[] { "_id", "year",
				"month", "day", "target", "level", "num", "which" },
				whereClause, null, null, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				WorkoutSettings record = new WorkoutSettings();
				// Column 0 is _id, so level receives the row id, and each later setter receives
				// the neighbouring column as written by insertRecord.
				record.setLevel(c.getInt(0));
				record.setDay(c.getInt(1));
				record.setSet(c.getInt(2));
				record.setCount(c.getInt(3));
				record.setRest(c.getInt(4));
				record.setTarget(c.getInt(5));
				record.setProgress(c.getInt(6));
				record.setPlan(RecordType.fromValue(c.getInt(7)));
				recordList.add(record);
			}
			c.close();
		}
		releaseDatabase();
		return recordList;
	}

	/**
	 * Load last record settings.
	 * 
	 * @param context
	 * @param recordType
	 * @return Workout Setting
	 */
	public WorkoutSettings loadLastRecord(Context context, RecordType recordType) {
		WorkoutSettings record = null;
		acquireDatabase(context);
		Cursor c = database.query("PushUpsRecord", new String[] { "_id", "year",
				"month", "day", "target", "level", "num", "which" },
				"which=" + recordType.getValue(), null, null, null, null, null);
		if (c != null) {
			// The last cursor row is taken as the newest record; no ORDER BY is given, so this
			// relies on SQLite returning rows in rowid order.
			if (c.moveToLast()) {
				record = new WorkoutSettings();
				record.setLevel(c.getInt(0));
				record.setDay(c.getInt(1));
				record.setSet(c.getInt(2));
				record.setCount(c.getInt(3));
				record.setRest(c.getInt(4));
				record.setTarget(c.getInt(5));
				record.setProgress(c.getInt(6));
				record.setPlan(RecordType.fromValue(c.getInt(7)));
			}
			c.close();
		}
		releaseDatabase();
		return record;
	}

	/**
	 * Update record num
	 * 
	 * @param context
	 * @param recordId
	 * @param num
	 * @return true if the record is successfully updated; false otherwise
	 */
	public boolean updateRecordNum(Context context, long recordId, int num) {
		ContentValues values = new ContentValues();
		values.put("num", num);
		acquireDatabase(context);
		int result = database.update("PushUpsRecord", values, "_id=" + recordId,
				null);
		releaseDatabase();
		return result > 0;
	}

	/**
	 * Get alarm Settings form DB.
	 * 
	 * @param context
	 * @return Alarm settings
	 */
	public AlarmSettings loadAlarmSettings(Context context) {

		AlarmSettings alarmSettings = new AlarmSettings();
		acquireDatabase(context);
		// Only the first row is used; a fresh AlarmSettings with its defaults is returned when the
		// table is empty.
		Cursor cursor = database.query(true, "alarm_settings", new String[] {
				"_id", "turn_on", "time_hours", "time_minutes", "ringtone_path",
				"vibrate", "advanced" }, null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			alarmSettings.setId(cursor.getLong(0));
			alarmSettings.setTurnOn(cursor.getInt(1));
			alarmSettings.setHours(cursor.getInt(2));
			alarmSettings.setMinutes(cursor.getInt(3));
			alarmSettings.setRingtonePath(cursor.getString(4));
			alarmSettings.setVibrate(cursor.getInt(5));
			alarmSettings.setAdvanced(cursor.getInt(6));
		}
		cursor.close();
		releaseDatabase();

		return alarmSettings;

	}

	/**
	 * Save alarm settings to DB
	 * 
	 * @param context
	 * @param alarmSettings
	 */
	public void saveAlarmSettings(Context context, AlarmSettings alarmSettings) {

		ContentValues values = new ContentValues();
		values.put("turn_on", alarmSettings.getTurnOn());
		values.put("time_hours", alarmSettings.getHours());
		values.put("time_minutes", alarmSettings.getMinutes());
		values.put("ringtone_path", alarmSettings.getRingtonePath());
		values.put("vibrate", alarmSettings.getVibrate());
		values.put("advanced", alarmSettings.getAdvanced());

		acquireDatabase(context);
		// A null id means the settings were never stored, so a row is inserted and its new id kept
		// on the object for later updates.
		if (alarmSettings.getId() == null) {
			long id = database.insert("alarm_settings", null, values);
			alarmSettings.setId(id);
		} else {
			database.update("alarm_settings", values, "_id = " + alarmSettings.getId(), null);
		}
		releaseDatabase();

	}

	/**
	 * Get first record
	 * 
	 * @param context
	 * @return Workout Settings
	 */
	public WorkoutSettings loadFirstRecord(Context context) {
		WorkoutSettings record = null;
		acquireDatabase(context);
		Cursor c = database.query("PushUpsRecord", new String[] { "_id", "year",
				"month", "day", "target", "level", "num", "which" },
				"_id=(SELECT MIN(_id) FROM PushUpsRecord)",null, null, null, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				record = new WorkoutSettings();
				record.setLevel(c.getInt(0));
				record.setDay(c.getInt(1));
				record.setSet(c.getInt(2));
				record.setCount(c.getInt(3));
				record.setRest(c.getInt(4));
				record.setTarget(c.getInt(5));
				record.setProgress(c.getInt(6));
				record.setPlan(RecordType.fromValue(c.getInt(7)));
			}
			c.close();
		}
		releaseDatabase();
		return record;
	}

	/**
	 * Get total workout number
	 * 
	 * @param context
	 * @return total number
	 */
	public int loadTotalNum(Context context) {
		int total = 0;
		acquireDatabase(context);
		// SUM over no rows yields NULL, and getInt turns that into 0.
		Cursor c = database.rawQuery("SELECT SUM(num) FROM PushUpsRecord", null);
		if (c != null) {
			if (c.moveToFirst()) {
				total = c.getInt(0);
			}
			c.close();
		}
		releaseDatabase();
		return total;
	}

	/**
	 * Count the total number of a DATE.
	 * 
	 * @param context
	 * @param year
	 * @param month
	 * @param day
	 * @return total number of a DATE.
	 */
	public int loadDailyTotal(Context context, int year, int month, int day) {
		int total = 0;
		// All three parts are ints, so building the clause by concatenation cannot inject text.
		String whereClause = "year=" + year + " AND month=" + month
				+ " AND day=" + day;
		acquireDatabase(context);
		Cursor c = database.rawQuery(
				"SELECT SUM(num) FROM PushUpsRecord WHERE " + whereClause,
				null);
		if (c != null) {
			if (c.moveToFirst()) {
				total = c.getInt(0);
			}
			c.close();
		}
		releaseDatabase();
		return total;
	}

	/**
	 * Insert one performed workout information to database
	 * 
	 * @param context
	 * @param workouts workout which is completed
	 * @return true successfully inserted; false otherwise
	 */
	public boolean insertWorkout(Context context, Workouts workouts) {
		ContentValues values = new ContentValues();
		values.put("start_time", workouts.getStartTime());
		values.put("end_time", workouts.getEndTime());
		values.put("record_id", workouts.getRecordId());
		// The set details are stored as a JSON string and read back in findWorkouts through
		// WorkoutListType.
		values.put("detail_time", new Gson().toJson(workouts.getWorkoutSet()));
		
		acquireDatabase(context);
		long rowId = database.insert("workouts", null, values);
		releaseDatabase();
		Log.d("DB","Insert workout" + (rowId > 0 ? "Success" : "Fail'"));
		return rowId > 0 ? true : false;
	}

	/**
	 * Find all workouts which have performed after targetTime
	 * 
	 * @param context
	 * @param targetTime the time compared the start time of workout
	 * @return Workouts list which have been performed after target time
	 */
	public List<Workouts> findWorkouts(Context context, long targetTime) {
		List<Workouts> workoutsList = null;
		acquireDatabase(context);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(targetTime);
		// start_time is stored as text, so the comparison is a string comparison against this
		// formatted date; it only orders correctly if DateUtil formats dates so that text order
		// matches time order.
		String whereClause = DateUtil.formatDate(calendar.getTime());

		Log.e("DB", "Find workout:" + whereClause);

		Cursor c = database.query("workouts", new String[] { "record_id", "start_time", "end_time", "detail_time" },
				"start_time > ?", new String[]{whereClause}, null, null, null);
		if (c != null) {
			// Returns null, not an empty list, when nothing matches.
			if (c.getCount() > 0) {
				Gson gson = new Gson();
				workoutsList = new ArrayList<Workouts>();
				while (c.moveToNext()) {
					Workouts workouts = new Workouts();
					workouts.setRecordId(c.getString(0));
					workouts.setStartTime(c.getString(1));
					workouts.setEndTime(c.getString(2));
					String detailTime = c.getString(3);
					// A null or empty detail_time leaves the workout set unset instead of failing
					// in Gson.
					if (detailTime != null && !"".equals(detailTime)) {
						java.lang.reflect.Type workoutSetType = 
							new WorkoutListType(this).getType();
						workouts.setWorkoutSet(gson.fromJson(detailTime, workoutSetType));
					}
					
					Log.e("DB", "Find workouts:" + workouts.toString());
					workoutsList.add(workouts);
				}
			}
			c.close();
		}
		releaseDatabase();
		return workoutsList;
	}
}
