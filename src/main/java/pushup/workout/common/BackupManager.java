/*
 * Backs up and restores the workout database together with all preferences, either as a zip on
 * external storage (manual or automatic) or through a Dropbox manager. A backup writes the
 * preferences as JSON into the private backup directory, zips that file with the live database
 * file, and copies the zip out. A restore copies the zip back, unzips it into the backup
 * directory, copies the database over the live one and reapplies the preferences. The static
 * dataDir is set by the constructor, and every path helper built on it depends on an instance
 * having been created first. Outcomes reach callers as handler message codes, as listener
 * callbacks or as return values.
 */
package pushup.workout.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipException;

import org.json.JSONException;
import org.json.JSONObject;

import pushup.workout.pushups.R;
import pushup.workout.pushups.WorkoutDatabase;
import pushup.workout.pushups.prefs.PreferenceStore;

public class BackupManager {
    /**
     * The single dialog opened by showProgress; each new call dismisses the previous one before
     * replacing it.
     */
    private ProgressDialog progressDialog;
    Context context;
	
    private DropboxSyncManager dropbox;
    
    /**
     * Receives the local result codes: backupToLocal sends 1 on success and 2 on any failure, and
     * restoreFromLocal sends 3 on success and 4 on any failure.
     */
    final BackupHandler handler = new BackupHandler(this);

	/**
	 * Handed to the Dropbox manager as its result listener, and also called directly when building
	 * the zip fails before any upload.
	 */
	private TaskCallback callback;

    /**
     * The app's private data directory (the one holding databases/), taken from the context.
     */
    static File dataDir;
	
    /**
     * Overwrites the static dataDir for every instance. If constructing the Dropbox manager
     * throws, dropbox stays null and getDropbox returns null.
     */
    public BackupManager(Context context) {
        this.context = context;
        dataDir = new File(context.getApplicationInfo().dataDir);
        callback = new DropboxBackupListener(this);
        try {
	        this.dropbox = new DropboxSyncManager(context);
	        dropbox.setResultListener(callback);
        }  catch(Throwable thr) {
        	// ignored: the Dropbox manager stays unset
        }
    }


    /**
     * File.delete does not remove a non-empty directory, so only plain files and empty
     * subdirectories directly inside the backup directory are removed.
     */
    static void clearBackupDir() {
        File[] files = getBackupDir().listFiles();
        for (File f : files) {
            f.delete();
        }
    }

    /**
     * Writes the map as a single JSON object. Returns true only once the write, flush and close
     * have all succeeded; the stream is flushed and closed in every case.
     */
    public static boolean saveMap(Map<String,?> inmap, File file) {
        OutputStreamWriter os = null;

        boolean result = false;
        try {
            os = new OutputStreamWriter(new FileOutputStream(file));
            String buff = new JSONObject(inmap).toString();
            os.write(buff, 0, buff.length());
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                }
            }
        }
        
        return result;
    }

	/**
	 * Reads the whole file in 1024-char chunks, parses it as one JSON object and copies each
	 * top-level key into a new HashMap. A missing file, a read error or bad JSON gives null.
	 * Values keep their parsed JSON types; a stored 5, for example, comes back as an Integer,
	 * which the cast in autoSync relies on.
	 */
	public static Map<String, ?> loadMap(File file) {
    	InputStreamReader isr = null;
        Map<String, Object> ret = null;
        try {
	        isr = new InputStreamReader(new FileInputStream(file));
	        char[] buffer = new char[1024];
	        StringBuffer sb = new StringBuffer();
	        int read;
	        while ((read = isr.read(buffer)) != -1) {
	            sb.append(buffer, 0, read);
	        }
	        JSONObject obj = new JSONObject(sb.toString());
	        Iterator<?> keys = obj.keys();
	        ret = new HashMap<String, Object>();
	        while (keys.hasNext()) {
	            String key = (String) keys.next();
	            Object value = obj.get(key);
	            ret.put(key, value);
	        }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ret = null;
        } catch (IOException e) {
            e.printStackTrace();
            ret = null;
        } catch (JSONException e) {
            e.printStackTrace();
            ret = null;
        } finally {
        	if (isr != null) {
	        	try {
	        		isr.close();
	        	} catch (IOException e) {
	        		e.printStackTrace();
	        	}
        	}
        }
        return ret;
    }
    
    /**
     * The JSON preference file in the private backup directory. unzipAndRestore reads it back from
     * the same path after unzipping, and autoSync extracts the zip entry of the same name.
     */
    public static File getPreferenceBackupFile() {
    	File file = getBackupDir();
        File outFile = new File(file, "Preference.data");
        return outFile;
    }

    /**
     * Has the same name as the live database file, which is one of the two files zipped, so
     * unzipping into the backup directory lands the database here.
     */
    public static File getDbBackupFile() {
    	File file = BackupManager.getBackupDir();
        File outFile = new File(file,"PushUps_Mos.db");
        return outFile;
    }

    /**
     * Creates the folder on external storage when it is missing; the result of mkdirs is not
     * checked.
     */
    public static File getAppDir() {
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/PushUpsPro/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Target of a manual local backup and source of a manual local restore.
     */
    public static File getLocalBackupFile() {
        File file = getAppDir();
        return new File(file,"pushup.puud");
    }

    /**
     * Target of autoBackup and source of autoSync and autoRestore.
     */
    public static File getAutoFile() {
        File file = getAppDir();
        return new File(file,"pushup.pu.auto");
    }

    public static File getDatabaseFile() {
        File f = new File(dataDir, "databases/PushUps_Mos.db");
        return f;
    }

    /**
     * The zip name is the same in every directory, so the backup directory and the auto directory
     * each hold at most one zip.
     */
    public static File getZipFile(File dir) {
        File f = new File(dir,  "pushups"+ ".zip"); 
        return f;
    }

    /**
     * Resolves under dataDir, so it depends on the constructor having run. Passing a null parent
     * to File would give a relative "backup" path.
     */
    public static File getBackupDir() {
        File f = new File(dataDir, "backup");

        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    /**
     * Older preference backup location, a folder named after the app_name string. In this code
     * only restoreLegacyV1 reads it.
     */
    public static File getPreferenceBakFile(Context context) {
        String sdCardPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        String path = sdCardPath + "/"
                + context.getResources().getString(R.string.app_name);
        
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return new File(path, "Preference.bak");
    }

    /**
     * Older database backup location in the same folder; only restoreLegacyV1 uses it.
     */
    public static File getDbBakFile(Context context) {
        String sdCardPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        String path = sdCardPath + "/"
                + context.getResources().getString(R.string.app_name);
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return new File(path,"PushUps.db");
    }
    
    /**
     * Allow-list checked by resolveClass for every class descriptor in the stream. Number is
     * listed because the descriptors of Integer, Long and the other wrappers carry their Number
     * superclass descriptor.
     */
    private static final Set<String> PREFERENCE_MAP_CLASSES = new HashSet<String>(Arrays.asList(
            "java.util.HashMap", "java.util.HashSet", "java.lang.String",
            "java.lang.Number", "java.lang.Boolean", "java.lang.Integer",
            "java.lang.Long", "java.lang.Float", "java.lang.Double"));

    /**
     * Reads a Java-serialized map from the older preference backup. A class outside the allow-list
     * raises InvalidClassException, which is an IOException, so it ends in the same null result as
     * a missing or unreadable file.
     */
    @SuppressWarnings("unchecked")
	private static Map<String, ?> loadObjectMap(File file) {
        ObjectInputStream ois = null;
        Map map = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    if (!PREFERENCE_MAP_CLASSES.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in preference backup");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces)
                        throws IOException, ClassNotFoundException {
                    // Dynamic proxy classes are never accepted, whatever interfaces they name.
                    throw new InvalidClassException("Unexpected proxy class in preference backup");
                }
            };
            map = (Map<String, ?>) ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            map = null;
        } catch (IOException e) {
            e.printStackTrace();
            map = null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            map = null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
    
    
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }
    
    
    /**
     * Opening the destination with FileOutputStream creates or truncates it before the whole
     * source is transferred over channels. Returns false if opening or transferring fails; a
     * failure to close is only logged and does not change the result.
     */
    public static boolean copyFile (File from, File to) {
        FileInputStream	fisFrom 		= null;
        FileOutputStream fosTo 			= null;
        FileChannel fcFrom 				= null;
        FileChannel fcTo 				= null;
	    boolean result = true;
	    try {
	        fisFrom 	= new FileInputStream(from);
	        fosTo 	= new FileOutputStream(to);
	        fcFrom 		= fisFrom.getChannel();
	        fcTo 		= fosTo.getChannel();
	        fcFrom.transferTo(0, fcFrom.size(), fcTo);
	    } catch (FileNotFoundException e) {
	        result = false;
	        e.printStackTrace();
	    } catch (IOException e) {
	        result = false;
	        e.printStackTrace();
	    } finally {
	        if (fcFrom != null)
				try {
					fcFrom.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	        if (fcTo != null)
				try {
					fcTo.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (fisFrom != null)
				try {
					fisFrom.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (fosTo != null)
				try {
					fosTo.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    }
	    return result;
	}

    public DropboxSyncManager getDropbox() {
    	return dropbox;
    }

    /**
     * Order matters: the mount check comes first, then the zip is built in the backup directory,
     * then it is copied to external storage. The backup directory is cleared only on success, so a
     * failed attempt leaves its files in place.
     */
    public void backupToLocal() {

        showProgress(context.getString(R.string.backup_to) + " SD");

        Log.d(BACKUP_TAG, "local backup begain...");
        if (!isSdCardMounted()) {
            Log.w(BACKUP_TAG, "SD card not exist");
            handler.sendEmptyMessage(2);
            return;
        }

        File bakDir = BackupManager.getBackupDir();
        boolean zipped = createBackupZip(bakDir);
        if (!zipped) {
            Log.w(BACKUP_TAG, "generate compressed bak file failed");
            handler.sendEmptyMessage(2);
            return;
        }
        
        File backupFile = BackupManager.getLocalBackupFile();
        boolean isSuccess = BackupManager.copyFile(BackupManager.getZipFile(bakDir), backupFile);
        if (!isSuccess) {
            Log.w(BACKUP_TAG, "copy file to sdcard failed");
            handler.sendEmptyMessage(2);
            return;
        } else {
            Log.d(BACKUP_TAG, "back up succeed." + "file length:"
                    + backupFile.length());
        }

        // Removes the preference JSON and the zip; the live database is never moved here, because
        // it is zipped from its own location.
        BackupManager.clearBackupDir();
        handler.sendEmptyMessage(1);
        
    }

    /**
     * When no zip backup exists, it falls back to the older two-file backup and reports through
     * the same codes, 3 or 4.
     */
    public void restoreFromLocal() {
        showProgress(context.getString(R.string.restore_from) + " SD");
        Log.d("Restore", "Local Restore begain...");
        boolean result = false;
        if (!BackupManager.isSdCardMounted()) {
            Log.w(BACKUP_TAG, "SD card not exist");
            handler.sendEmptyMessage(4);
            return;
        }
        
        File backupFile = BackupManager.getLocalBackupFile();
        if (!backupFile.exists()) {
            result = restoreLegacyV1();
            if (result) {
            	handler.sendEmptyMessage(3);
            } else {
            	handler.sendEmptyMessage(4);
            }
            return;
        }
        result = BackupManager.copyFile(backupFile, BackupManager.getZipFile(BackupManager.getBackupDir()));
        if (!result) {
            Log.w(BACKUP_TAG, "copy file from sdcard failed.");
            handler.sendEmptyMessage(4);
            return;
        }
        // The data version is read before the restored preferences are applied and written back
        // afterwards. The device keeps its own version instead of the one carried in the backup.
        int dataVersion = PreferenceStore.getDataVersion(context);
        result = unzipAndRestore(BackupManager.getBackupDir());
        if (!result) {
            handler.sendEmptyMessage(4);
            return;
        }
        PreferenceStore.setDataVersion(context, dataVersion);
        handler.sendEmptyMessage(3);
    }

	/**
	 * Both older files must exist. The database is copied before the preferences are read, so if
	 * the preference file cannot be loaded, the live database has already been replaced and false
	 * is returned.
	 */
	private boolean restoreLegacyV1() {
		Log.d("Restore", "Local Restore V1 begain...");
        boolean result = true;
        if (!BackupManager.isSdCardMounted()) {
            Log.w(BACKUP_TAG, "SD card not exist");
            return false;
        }
        
        if (!BackupManager.getPreferenceBakFile(context).exists()
                || !BackupManager.getDbBakFile(context).exists()) {
            Log.w(BACKUP_TAG, "no backup found or backup destroyed");
            return false;
        }
        result = BackupManager.copyFile(BackupManager.getDbBakFile(context), BackupManager.getDatabaseFile());
        if (!result) {
            Log.w(BACKUP_TAG, "restore dbFile from sdcard failed.");
            return false;
        }
        
        Map<String, ?> map = BackupManager.loadObjectMap(BackupManager.getPreferenceBakFile(context));
        if (map == null) {
            Log.d("Restore", "restore preference from sdcard failed ");
            result = false;
        } else {
        	PreferenceStore.restoreAll(context, map);
        	result = true;
        }
        return result;
	}
	
	/**
	 * Chooses between restoring from and backing up to the automatic file. Only the preference
	 * entry is extracted and its DataVersion is compared with the current one. For example, a file
	 * version of 5 against a current version of 5 or 4 triggers a restore and sets sync to false,
	 * so no backup follows. Any exception while reading also sets sync to false, which keeps the
	 * file from being overwritten. The outer catch still sends 10001, so the caller continues.
	 */
	public void autoSync(Handler handler) {
		boolean sync = true;
		try {
			if (isSdCardMounted()) {
				File file = getAutoFile();
				if (file.exists()) {
					try {
						File dir = this.getAutoDir();
						ArrayList<File> files = ZipUtils.extractEntry(file, dir.getAbsolutePath(), "Preference.data");
						if (files.size() > 0) {
							Map<String, ?> map = BackupManager.loadMap(files.get(0));
							if (map != null && map.containsKey("DataVersion")) {
								int dataVersion = (Integer)map.get("DataVersion");
								int currentVersion = PreferenceStore.getDataVersion(context);
								if (dataVersion >= currentVersion) {
									sync = false;
									boolean restored = autoRestore();
									AnalyticsTracker.sendEvent(context, "DataSync", "autoRestoreVersion", restored?"Success":"Fail", 0L);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						sync = false;
						AnalyticsTracker.sendEvent(context, "DataSync", "autoRestoreVersion", "Fail", 0L);
					}
				}
			}
			handleSyncResult(handler, sync);
		} catch (Exception e) {
			handler.sendEmptyMessage(10001);
		}
	}
	
	/**
	 * Opening the database decides the path. NORMAL backs up only when sync is true, RECOVERABLE
	 * always restores from the automatic file, and FATAL_ERROR shows a dialog without sending
	 * 10001.
	 */
	public void handleSyncResult(Handler handler, boolean sync){
		switch (WorkoutDatabase.getInstance().openDatabase(context)) {
		case NORMAL:
			if (sync) {
				boolean backup = autoBackup();
				AnalyticsTracker.sendEvent(context, "DataSync", "autoBackup", backup?"Success":"Fail", 0L);
			}
			handler.sendEmptyMessage(10001);
			break;
		case RECOVERABLE:
			boolean restored = autoRestore();
			AnalyticsTracker.sendEvent(context, "DataSync", "autoRestore", restored?"Success":"Fail", 0L);
			handler.sendEmptyMessage(10001);
			break;
		case FATAL_ERROR:
			new FatalErrorHandler(context).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The zip is built in the cache auto directory, and the preferences it holds are captured
	 * before the version increment below. For example, at version 4 the file records 4 and the
	 * device moves to 5. On the next autoSync, 4 >= 5 fails, so it backs up again instead of
	 * restoring.
	 */
	public boolean autoBackup() {
		boolean rs = false;
        Log.d("AUTOBACKUP", "local backup begain...");
        if (!isSdCardMounted()) {
            Log.w("AUTOBACKUP", "SD card not exist");
        } else {
	        File bakDir = this.getAutoDir();
	        boolean zipped = createBackupZip(bakDir);
	        if (!zipped) {
	            Log.w("AUTOBACKUP", "generate compressed bak file failed");
	        } else {
		        File autoFile = BackupManager.getAutoFile();
		        rs = BackupManager.copyFile(BackupManager.getZipFile(bakDir), autoFile);
		        if (!rs) {
		            Log.w("AUTOBACKUP", "copy file to sdcard failed");
		        } else {
		            Log.d("AUTOBACKUP", "back up succeed." + "file length:"
		                    + autoFile.length());
		        }
		        if (rs) {
		        	PreferenceStore.setDataVersion(context, PreferenceStore.getDataVersion(context)+1);
		        }
		        // Deletes only the files inside the auto directory; deleteRecursively leaves the
		        // directories themselves in place.
		        this.deleteRecursively(bakDir);
	        }
        }
        return rs;
	}
	
	/**
	 * The zip is copied into the auto directory, but unzipAndRestore always extracts into the
	 * backup directory. The data version is bumped only when the whole restore succeeds.
	 */
	public boolean autoRestore() {
		boolean rs = false;
        Log.d("Restore", "Auto Restore begain...");
        if (!BackupManager.isSdCardMounted()) {
            Log.w("Restore", "SD card not exist");
        } else {
	        File file = BackupManager.getAutoFile();
		    if (file.exists()) {
		        boolean result = BackupManager.copyFile(file, BackupManager.getZipFile(getAutoDir()));
		        if (!result) {
		            Log.w("Restore", "copy file from sdcard failed.");
		        } else {
		            rs = unzipAndRestore(getAutoDir());
		            if (rs) {
		            	PreferenceStore.setDataVersion(context, PreferenceStore.getDataVersion(context)+1);
		            }
		        }
		    }
        }
        return rs;
	}
	
	/**
	 * The zip is built before linking is checked. When the account is not linked, request code 10
	 * makes onActivityResult upload this same zip once linking succeeds.
	 */
	public void backupToDropbox() {
        showProgress(context.getString(R.string.backup_to) + " Dropbox");

        Log.d(BACKUP_TAG, "Dropbox backup begain...");
        boolean zipped = createBackupZip(BackupManager.getBackupDir());
        if (!zipped) {
            Log.w(BACKUP_TAG, "generate compressed bak file failed");
            callback.onUploadFailed(new WorkoutException());
            return;
        }

        if (dropbox.isLinked()) {
        	dropbox.uploadFile(getZipFile(getBackupDir()));
        } else {
            dropbox.linkAccount(10);
            // continues in onActivityResult
        }
	}
	
	/**
	 * Downloads into the zip path of the backup directory; the listener's onDownloadFinished then
	 * unzips and restores it. Request code 11 resumes the download after linking.
	 */
	public void restoreFromDropbox() {
        showProgress(context.getString(R.string.restore_from) + " Dropbox");
        Log.d(BACKUP_TAG, "Dropbox restore begain...");
        if (dropbox.isLinked()) {
        	dropbox.downloadFile(getZipFile(getBackupDir()));
        } else {
            dropbox.linkAccount(11);
            // continues in onActivityResult
        }
	}
	
	/**
	 * Deletes files at every depth, but each directory is only recursed into, never deleted.
	 */
	private void deleteRecursively(File file){
		if (file.isDirectory()){
			for (File f : file.listFiles()){
				deleteRecursively(f);
			}
		} else {
			file.delete();
		}
	}
    
    /**
     * Shows an empty progress dialog before handing the unlink to a background thread.
     */
    public void startBackgroundUnlink(){
    	showProgress("");
		new Thread(new DropboxUnlinkRunnable(this)).start();
    }
    
	/**
	 * outputDir only locates the zip; extraction always goes into the backup directory. The live
	 * database is overwritten before the preferences are parsed, so a bad preference file leaves
	 * the new database with the old preferences and returns false. The backup directory is cleared
	 * whenever the database copy succeeded.
	 */
	final boolean unzipAndRestore(File outputDir) {
		boolean success = false;
		boolean result = true;
		try {
		    ZipUtils.unzip(getZipFile(outputDir), getBackupDir().getAbsolutePath());
		} catch (ZipException e) {
		    e.printStackTrace();
		    result = false;
		} catch (IOException e) {
		    e.printStackTrace();
		    result = false;
		}
		if (!result) {
		    Log.d("Restore", "unzip failed");
		} else {
		    // restore db
		    result = BackupManager.copyFile(getDbBackupFile(), BackupManager.getDatabaseFile());
		    if (!result) {
		        Log.d("Restore", "restore db file failed");
		    } else {
		        Map<String, ?> map = BackupManager.loadMap(BackupManager.getPreferenceBackupFile());
		        if (map == null) {
		            Log.d("Restore", "restore preference file failed");
		        } else {
		        	PreferenceStore.restoreAll(context, map);
		        	success = true;
		        }
		        BackupManager.clearBackupDir();
		    }
		}
		return success;
	}
	
	private boolean createBackupZip(File outputDir){
        boolean result = true;

        // The preferences are always written to the backup directory, even when the zip goes to
        // the auto directory, because the zip is built from that path.
        result = BackupManager.saveMap(PreferenceStore.getAllPreferences(), BackupManager.getPreferenceBackupFile());

        if (!result) {
            Log.d("BACKUP", "generate preference backup file failed.");
            return false;
        }

        List<File> files = new ArrayList<File>();
        files.add(BackupManager.getPreferenceBackupFile());
        files.add(BackupManager.getDatabaseFile());

        try {
            ZipUtils.compress(files, BackupManager.getZipFile(outputDir));
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        if (!result) {
            Log.d("BACKUP", "generate compress file failed");
            return false;
        }
        
        return true;
	}

	/**
	 * Completes a Dropbox link started with code 10 or 11. A cancelled or failed link dismisses
	 * the dialog. Any other code with RESULT_OK does nothing and leaves the dialog showing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			Log.d("BACKUP", "dropbox link failed or  user cancelled.");
	    	BackupManager.this.dismissProgress();
	        return;
		}
        if (requestCode == 10) {
        	dropbox.uploadFile(getZipFile(getBackupDir()));
        } else if (requestCode  == 11) {
			dropbox.downloadFile(getZipFile(getBackupDir()));
        }
	}

    /**
     * A subdirectory of the app cache, created when missing, used only for automatic backup and
     * restore.
     */
    private File getAutoDir() {
        File dir = new File(context.getCacheDir(), "/auto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
    
	private void showProgress(String message) {
		dismissProgress();
		progressDialog = ProgressDialog.show(context, null, message);
	}
	
	/**
	 * IllegalArgumentException is caught because dismissing a dialog whose window is no longer
	 * attached throws it.
	 */
	final void dismissProgress() {
		if (null != progressDialog && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException exception) {
				exception.printStackTrace();
			}
		}
	}
	
	
	private static final String BACKUP_TAG = "BACKUP";
}
