/*
 * Reads and writes the app's settings and workout progress through static accessors over the
 * default SharedPreferences, which the first call caches in a static field. Each getter returns a
 * default when its key is absent, and each setter except saveWorkoutSets writes through commit,
 * which blocks until the value reaches disk. The record and today-record setters first copy the
 * current value into a backup key, so resetAll must zero the backups after the main values.
 * restoreAll copies a fixed set of keys back from a map such as one returned by getAllPreferences,
 * and workout plans are stored as Gson JSON.
 */
package pushup.workout.pushups.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pushup.workout.pushups.entity.Workout;

public class PreferenceStore {

    /**
     * Null until the first accessor runs; after that every call shares this one instance for the
     * life of the process, whatever context later callers pass.
     */
    private static SharedPreferences pre = null;

    /**
     * The passed context is used only on the first call; the default preferences file belongs to
     * the app's package, so any context of the app selects the same file.
     */
    private static void ensurePreferences(Context context) {
        if (pre == null)
            pre = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isFirst(Context context) {
        ensurePreferences(context);
        // Reads true until setFirstDone stores false, so a fresh install counts as a first run.
        return pre.getBoolean("first", true);
    }

    public static void setFirstDone(Context context) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("first", false);
        // commit blocks the calling thread until the write reaches disk, so the value is stored
        // before this method returns.
        editor.commit();
    }

    public static boolean isFirstRemind(Context context) {
        ensurePreferences(context);
        return pre.getBoolean("firstRemind", true);
    }

    public static void clearFirstRemind(Context context) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("firstRemind", false);
        editor.commit();
    }

    public static int getRepeat(Context context) {
        ensurePreferences(context);
        return pre.getInt("repeat", 0);
    }

    public static void setRepeat(Context context, int repeat) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("repeat", repeat);
        editor.commit();
    }

    public static boolean isSound(Context context) {
        ensurePreferences(context);
        return pre.getBoolean("Sound", true);
    }

    public static void setSound(Context context, boolean sound) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("Sound", sound);
        editor.commit();
    }

    /**
     * The caller picks the default, so the value seen on a new install depends on the call site.
     */
    public static int getLevel(Context context, int def) {
        ensurePreferences(context);
        return pre.getInt("level", def);
    }

    public static void setLevel(Context context, int level) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("level", level);
        editor.commit();
    }

    public static boolean isAlarmWorkout(Context context) {
        ensurePreferences(context);
        // The stored keys are spelled "alamr_w" and "alamr_t"; changing the spelling would leave
        // existing saved values unread. Both alarms default to enabled.
        return pre.getBoolean("alamr_w", true);
    }

    public static void setAlarmWorkout(Context context, boolean bo) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("alamr_w", bo);
        editor.commit();
    }

    public static boolean isAlarmTimer(Context context) {
        ensurePreferences(context);
        return pre.getBoolean("alamr_t", true);
    }

    public static void setAlarmTimer(Context context, boolean bo) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("alamr_t", bo);
        editor.commit();
    }

    public static int getLanguage(Context context) {
        ensurePreferences(context);
        // Returns -1 until a language value has been stored.
        return pre.getInt("language", -1);
    }

    public static void setLanguage(Context context, int language) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("language", language);
        editor.commit();
    }

    public static int getAccessCount(Context context) {
        ensurePreferences(context);
        return pre.getInt("ACCESS_COUNT", 0);
    }

    public static void setAccessCount(Context context, int value) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("ACCESS_COUNT", value);
        editor.commit();
    }

    public static int getRecord(Context context) {
        ensurePreferences(context);
        return pre.getInt("Record", 0);
    }

    public static void setRecord(Context context, int record) {
        ensurePreferences(context);
        // Copies the current Record into RecordBackUp before overwriting it. For example, Record
        // 20 followed by setRecord(25) leaves RecordBackUp 20 and Record 25. The two writes commit
        // separately, so a failure between them leaves the backup updated but the record
        // unchanged.
        setRecordBackUp(context, getRecord(context));
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("Record", record);
        editor.commit();
    }

    public static int getRecordBackUp(Context context) {
        ensurePreferences(context);
        return pre.getInt("RecordBackUp", 0);
    }

    public static void setRecordBackUp(Context context, int record) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("RecordBackUp", record);
        editor.commit();
    }

    public static int getTodayRecord(Context context) {
        ensurePreferences(context);
        return pre.getInt("TodayRecord", 0);
    }

    public static void setTodayRecord(Context context, int record) {
        ensurePreferences(context);
        // Same backup step as setRecord, keeping the previous TodayRecord in TodayRecordBackUp.
        setTodayRecordBackUp(context, getTodayRecord(context));
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("TodayRecord", record);
        editor.commit();
    }

    public static int getTodayRecordBackUp(Context context) {
        ensurePreferences(context);
        return pre.getInt("TodayRecordBackUp", 0);
    }

    public static void setTodayRecordBackUp(Context context, int record) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("TodayRecordBackUp", record);
        editor.commit();
    }


    public static void setFinishDiff(Context context, int diff) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("FinishDiff", diff);
        editor.commit();
    }


    public static int getFinishDiff(Context context) {
        ensurePreferences(context);
        return pre.getInt("FinishDiff", 0);
    }


    public static boolean isFirstFinish(Context context) {
        ensurePreferences(context);
        // True until resetFirstFinish runs; resetAll sets it back to true.
        return pre.getBoolean("firstFinish", true);
    }

    /**
     * Stores false; the only path that writes true is resetAll, through the private setter.
     */
    public static void resetFirstFinish(Context context) {
        setFirstFinish(context, false);
    }

    private static void setFirstFinish(Context context, boolean bo) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("firstFinish", bo);
        editor.commit();
    }


    public static void setBackground(Context context, boolean bo) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("Background", bo);
        editor.commit();
    }

    public static boolean isBackground(Context context) {
        ensurePreferences(context);
        // Defaults to false when never set.
        return pre.getBoolean("Background", false);
    }

    public static void setTimeCount(Context context, int count) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("time_count", count);
        editor.commit();
    }

    public static int getTimeCount(Context context) {
        ensurePreferences(context);
        // Defaults to 60 when never set.
        return pre.getInt("time_count", 60);
    }

    public static boolean isFcl(Context context) {
        ensurePreferences(context);
        return pre.getBoolean("FCL", true);
    }

    public static void clearFcl(Context context) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("FCL", false);
        editor.commit();
    }

    public static int getRc(Context context) {
        ensurePreferences(context);
        return pre.getInt("RC", 0);
    }

    public static void setRc(Context context, int RC) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("RC", RC);
        editor.commit();
    }

    /**
     * An increase raises the count by 1 to 3; otherwise it drops by 1 or 2 and is clamped at 0.
     * For example 1 minus 2 becomes 0, not -1.
     */
    public static void adjustRandomCount(Context context, boolean increase) {
        Random r = new Random();
        // getRc also fills pre, so this method needs no ensurePreferences call of its own.
        int count = getRc(context);
        if (increase) {
            // For example, a count of 4 with nextInt(3) returning 2 gives 4 + 3 = 7.
            count = count + (r.nextInt(3) + 1);
        } else {
            count = count - (r.nextInt(2) + 1);
            if (count < 0)
                count = 0;
        }
        Log.d("PERFERS", "random count:" + count);
        setRc(context, count);
    }

    public static void resetAll(Context context) {
        // setRecord and setTodayRecord back up the old value, so each backup must be zeroed after
        // its main key; with the order swapped, RecordBackUp would end up holding the old record.
        // Settings such as sound, language, alarms and the Dropbox keys are left unchanged.
        setRecord(context, 0);
        setRecordBackUp(context, 0);
        setTodayRecord(context, 0);
        setTodayRecordBackUp(context, 0);
        setLevel(context, 0);
        setRepeat(context, 0);
        setFinishDiff(context, 0);
        setRc(context, 0);
        // Restores the first-finish flag to its default of true.
        setFirstFinish(context, true);
    }

    /**
     * Does not call ensurePreferences, so pre must already have been filled by an earlier accessor
     * call, or this throws a NullPointerException.
     */
    public static Map<String, ?> getAllPreferences() {
        return pre.getAll();
    }

    /**
     * Returns false for a null map without writing anything. Only the keys checked below are
     * copied; keys absent from the map keep their current values, and keys outside this list, such
     * as Sound, language and the alarm flags, are never restored.
     */
    public static boolean restoreAll(Context context, Map<String, ?> map) {
        if (map == null) {
            return false;
        }
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        if (map.containsKey("Record"))
            editor.putInt("Record", (Integer) map.get("Record"));

        if (map.containsKey("RecordBackUp"))
            editor.putInt("RecordBackUp", (Integer) map.get("RecordBackUp"));

        if (map.containsKey("TodayRecord"))
            editor.putInt("TodayRecord", (Integer) map.get("TodayRecord"));

        if (map.containsKey("TodayRecordBackUp"))
            editor.putInt("TodayRecordBackUp", (Integer) map.get("TodayRecordBackUp"));

        if (map.containsKey("level"))
            editor.putInt("level", (Integer) map.get("level"));

        // repeat is always reset to 0, whatever the map holds.
        editor.putInt("repeat", 0);

        if (map.containsKey("FinishDiff"))
            editor.putInt("FinishDiff", (Integer) map.get("FinishDiff"));

        if (map.containsKey("RC"))
            editor.putInt("RC", (Integer) map.get("RC"));

        if (map.containsKey("firstFinish"))
            editor.putBoolean("firstFinish", (Boolean) map.get("firstFinish"));

        if (map.containsKey("DataVersion"))
            editor.putInt("DataVersion", (Integer) map.get("DataVersion"));

        // This key has a leading space and must match exactly as written.
        if (map.containsKey(" FirstSlide"))
            editor.putBoolean(" FirstSlide", (Boolean) map.get(" FirstSlide"));

        if (map.containsKey("FCL"))
            editor.putBoolean("FCL", (Boolean) map.get("FCL"));

        if (map.containsKey("ClearData"))
            editor.putBoolean("ClearData", (Boolean) map.get("ClearData"));

        // Time keys must arrive as Long; an Integer value here would fail the cast.
        if (map.containsKey("dropbox_last_backup_time"))
            editor.putLong("dropbox_last_backup_time", (Long) map.get("dropbox_last_backup_time"));

        if (map.containsKey("FirstDropbox"))
            editor.putBoolean("FirstDropbox", (Boolean) map.get("FirstDropbox"));

        if (map.containsKey("setting_touched"))
            editor.putBoolean("setting_touched", (Boolean) map.get("setting_touched"));

        if (map.containsKey("dropbox_used"))
            editor.putBoolean("dropbox_used", (Boolean) map.get("dropbox_used"));

        if (map.containsKey("WST"))
            editor.putLong("WST", (Long) map.get("WST"));
        if (map.containsKey("WET"))
            editor.putLong("WET", (Long) map.get("WET"));
        if (map.containsKey("GoogleAccount"))
            editor.putString("GoogleAccount", (String) map.get("GoogleAccount"));
        if (map.containsKey("googlefit_sync_time"))
            editor.putLong("googlefit_sync_time", (Long) map.get("googlefit_sync_time"));
        if (map.containsKey("FirstGoogleFit"))
            editor.putBoolean("FirstGoogleFit", (Boolean) map.get("FirstGoogleFit"));
        if (map.containsKey("google_fit_touched"))
            editor.putBoolean("google_fit_touched", (Boolean) map.get("google_fit_touched"));
        if (map.containsKey("sync_google_fit"))
            editor.putBoolean("sync_google_fit", (Boolean) map.get("sync_google_fit"));
        // One commit applies all staged keys together; true is returned even if commit reports
        // failure.
        editor.commit();
        return true;
    }


    public static void setDropboxLastBackupTime(Context context, long time) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putLong("dropbox_last_backup_time", time);
        editor.commit();
    }

    public static long getDropboxLastBackupTime(Context context) {
        ensurePreferences(context);
        // Returns 0 when no backup time has been stored.
        return pre.getLong("dropbox_last_backup_time", 0);
    }

    public static void setDropboxLastRestoreTime(Context context, long time) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putLong("dropbox_last_restore_time", time);
        editor.commit();
    }

    public static long getDropboxLastRestoreTime(Context context) {
        ensurePreferences(context);
        return pre.getLong("dropbox_last_restore_time", 0);
    }

    public static void clearFirstDropbox(Context context) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("FirstDropbox", false);
        editor.commit();
    }

    public static void markDropboxUsed(Context context) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("dropbox_used", true);
        editor.commit();
    }

    public static void markSettingTouched(Context context) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("setting_touched", true);
        editor.commit();
    }

    public static boolean hasDropbox(Context context) {
        ensurePreferences(context);
        // Defaults to true until clearHaveDropbox stores false.
        return pre.getBoolean("have_dropbox", true);
    }

    public static void clearHaveDropbox(Context context) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("have_dropbox", false);
        editor.commit();
    }

    public static void setDataVersion(Context context, int version) {
        ensurePreferences(context);
        // Same synchronous commit as the other setters, chained on one editor.
        pre.edit().putInt("DataVersion", version).commit();
    }

    public static int getDataVersion(Context context) {
        ensurePreferences(context);
        return pre.getInt("DataVersion", 0);
    }

    public static void setClearData(Context context, boolean isClear) {
        ensurePreferences(context);
        pre.edit().putBoolean("ClearData", isClear).commit();
    }

    public static boolean isClearData(Context context) {
        ensurePreferences(context);
        return pre.getBoolean("ClearData", false);
    }

    public static long getWorkoutStartTime(Context context) {
        ensurePreferences(context);
        // When unset, returns the current time at each call, so two reads of an unset key can
        // differ.
        return pre.getLong("WST", Calendar.getInstance().getTimeInMillis());
    }

    public static void setWorkoutStartTime(Context context, long time) {
        ensurePreferences(context);
        pre.edit().putLong("WST", time).commit();
    }

    public static long getWorkoutEndTime(Context context) {
        ensurePreferences(context);
        // Same current-time default as getWorkoutStartTime.
        return pre.getLong("WET", Calendar.getInstance().getTimeInMillis());
    }

    public static void setWorkoutEndTime(Context context, long time) {
        ensurePreferences(context);
        pre.edit().putLong("WET", time).commit();
    }

    public static void setGoogleAccount(Context context, String account) {
        ensurePreferences(context);
        // Passing null to putString removes the key rather than storing a value.
        pre.edit().putString("GoogleAccount", account).commit();
    }

    public static long getGoogleFitSyncTime(Context context) {
        ensurePreferences(context);
        return pre.getLong("googlefit_sync_time", 0);
    }

    public static void setGoogleFitSyncTime(Context context, long time) {
        ensurePreferences(context);
        pre.edit().putLong("googlefit_sync_time", time).commit();
    }

    public static boolean isGoogleFitTouched(Context context) {
        ensurePreferences(context);
        return pre.getBoolean("google_fit_touched", false);
    }

    public static void markGoogleFitTouched(Context context) {
        ensurePreferences(context);
        pre.edit().putBoolean("google_fit_touched", true).commit();
    }

    public static boolean isSyncGoogleFit(Context context) {
        ensurePreferences(context);
        // False until set; FitnessSyncCallback stores true on a successful connection and false on
        // a failed one when it is reporting results.
        return pre.getBoolean("sync_google_fit", false);
    }

    public static void setSyncGoogleFit(Context context, boolean isSync) {
        ensurePreferences(context);
        pre.edit().putBoolean("sync_google_fit", isSync).commit();
    }

    public static void storeTestFinish(Context context, boolean finished) {
        ensurePreferences(context);
        pre.edit().putBoolean("TestFinish", finished).commit();
    }

    public static void storeIsShowShareDialogAtTestActivity(Context context, boolean show) {
        ensurePreferences(context);
        pre.edit().putBoolean("ShowShareDialogAtTest", show).commit();
    }

    public static void storeAbort(Context context, boolean abort) {
        ensurePreferences(context);
        pre.edit().putBoolean("Abort", abort).commit();
    }

    /**
     * Days of rest before a rebuilt plan starts; nothing sets it, so the plan starts today.
     */
    public static int getRecoverDay(Context context) {
        ensurePreferences(context);
        return pre.getInt("RecoverDay", 0);
    }

    public static void saveWorkoutSets(Context context, List<Workout> sets) {
        ensurePreferences(context);
        // Any exception during serialization is swallowed, leaving the previously saved sets in
        // place.
        try {
            Gson gson = new Gson();
            // A null list serializes to the text null, which loadWorkoutSets later turns back into
            // a null result.
            String json = gson.toJson(sets);
            // apply updates memory at once and writes to disk in the background, unlike the
            // blocking commit used elsewhere.
            pre.edit().putString("workout_sets", json).apply();
        } catch (Exception ignored) {
            // nothing can do!
        }
    }

    public static List<Workout> loadWorkoutSets(Context context) {
        ensurePreferences(context);
        List<Workout> wos;
        // An empty string means nothing was ever saved, and the method then returns null, which
        // callers must handle.
        String json = pre.getString("workout_sets", "");
        if (!"".equals(json)) {
            Gson gson = new Gson();
            // The subclass keeps the ArrayList<Workout> type past erasure, so Gson builds Workout
            // objects rather than generic maps.
            Type type = new WorkoutListTypeToken().getType();
            // Malformed JSON makes Gson throw, and the exception is not caught here.
            wos = gson.fromJson(json, type);
        } else
            wos = null;
        return wos;
    }
}
