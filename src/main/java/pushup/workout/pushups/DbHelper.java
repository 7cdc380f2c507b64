package pushup.workout.pushups;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import pushup.workout.pushups.prefs.PreferenceStore;

/**
 * Helper to the database, manages versions and creation
 * 
 */
class DbHelper extends SQLiteOpenHelper {

	private Context context;

	final WorkoutDatabase owner;

	DbHelper(WorkoutDatabase workoutDatabase, Context context) {
		// Schema version 3; raising it makes onUpgrade run on existing installs.
		super(context, "PushUps_Mos.db", null, 3);
		owner = workoutDatabase;
		this.context = context;
	}

	/**
	 * Called when the database is created for the first time. This is where the
	 * creation of tables and the initial population of the tables should happen.
	 * 
	 * @param db The database.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Fresh installs create every table directly, so this schema must match the one reached
		// through onUpgrade.
		db.execSQL("CREATE TABLE PushUpsRecord ("
				+ "_id INTEGER PRIMARY KEY," + "year INTEGER," + "month INTEGER,"
				+ "day INTEGER," + "target INTEGER," + "level INTEGER,"
				+ "num INTEGER," + "which INTEGER);");

		db.execSQL("CREATE TABLE PushUpsRecordBackup ("
				+ "_id INTEGER PRIMARY KEY," + "year INTEGER," + "month INTEGER,"
				+ "day INTEGER," + "target INTEGER," + "level INTEGER,"
				+ "num INTEGER," + "which INTEGER);");

		db.execSQL("create table alarm_settings (" + "_id integer primary key autoincrement,"
				+ "turn_on integer not null," + "time_hours integer not null,"
				+ "time_minutes integer not null," + "ringtone_path text not null,"
				+ "vibrate integer not null," + "advanced integer not null"
				+ ");");

		db.execSQL("create table workouts (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"record_id INTEGER NOT NULL, start_time TEXT, " +
				"end_time TEXT, detail_time TEXT, reserve1 TEXT, " +
				"reserve2 TEXT, reserve3 TEXT)");
		
		// A clear-data flag is consumed here; otherwise a new file resets the stored data version
		// to 0.
		if (PreferenceStore.isClearData(context)) {
			PreferenceStore.setClearData(context, false);
		} else {
			PreferenceStore.setDataVersion(context, 0);
		}
	}

	/**
	 * Called when the database needs to be upgraded. Adds the tables that are
	 * missing in the old schema version.
	 * 
	 * @param db The database.
	 * @param oldVersion The old database version.
	 * @param newVersion The new database version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Steps are cumulative: a version 1 database gets both tables, a version 2 database only
		// workouts.
		if (oldVersion < 2) {
			db.execSQL("create table alarm_settings (" + "_id integer primary key autoincrement,"
					+ "turn_on integer not null," + "time_hours integer not null,"
					+ "time_minutes integer not null," + "ringtone_path text not null,"
					+ "vibrate integer not null," + "advanced integer not null"
					+ ");");
		}

		if (oldVersion < 3) {
			db.execSQL("create table workouts (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"record_id INTEGER NOT NULL, start_time TEXT, " +
					"end_time TEXT, detail_time TEXT, reserve1 TEXT, " +
					"reserve2 TEXT, reserve3 TEXT)");
		}
	}

}
