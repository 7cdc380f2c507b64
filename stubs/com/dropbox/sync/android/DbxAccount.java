// Stand-in for the Dropbox Sync SDK's DbxAccount: the account linked through DbxAuthActivity.
// Its "Dropbox" is the folder files/dropbox of the app on this device.
package com.dropbox.sync.android;

import android.content.Context;

public class DbxAccount {

	final Context context;

	DbxAccount(Context context) {
		this.context = context;
	}

	public DbxAccountInfo getAccountInfo() {
		return new DbxAccountInfo(DbxAccountManager.DISPLAY_NAME);
	}

	boolean isLinked() {
		return DbxAccountManager.isLinked(context);
	}
}
