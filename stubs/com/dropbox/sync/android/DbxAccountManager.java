// Stand-in for the Dropbox Sync SDK's DbxAccountManager: links and unlinks the one account. The
// linked state is kept in SharedPreferences, so it outlives the manager; linking goes through the
// stand-in sign-in screen DbxAuthActivity. The app key and secret are not used.
package com.dropbox.sync.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class DbxAccountManager {

	static final String PREFS = "dropbox_standin";
	static final String KEY_LINKED = "linked";
	static final String DISPLAY_NAME = "This device";

	private final Context context;

	private DbxAccountManager(Context context) {
		this.context = context;
	}

	public static DbxAccountManager getInstance(Context appContext, String appKey, String appSecret) {
		return new DbxAccountManager(appContext);
	}

	/** Opens the sign-in screen; its result comes back to activity.onActivityResult with requestCode. */
	public void startLink(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, DbxAuthActivity.class), requestCode);
	}

	public void unlink() {
		setLinked(context, false);
	}

	public boolean hasLinkedAccount() {
		return isLinked(context);
	}

	public DbxAccount getLinkedAccount() {
		return isLinked(context) ? new DbxAccount(context) : null;
	}

	static boolean isLinked(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_LINKED, false);
	}

	static void setLinked(Context context, boolean linked) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_LINKED, linked).commit();
	}
}
