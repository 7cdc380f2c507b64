// Stand-in for the Dropbox Sync SDK's DbxAccountInfo: the linked account's name as shown to the user.
package com.dropbox.sync.android;

public class DbxAccountInfo {

	public final String displayName;

	DbxAccountInfo(String displayName) {
		this.displayName = displayName;
	}
}
