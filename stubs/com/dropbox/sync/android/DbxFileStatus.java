// Stand-in for the Dropbox Sync SDK's DbxFileStatus: whether the local copy of a file is cached
// and the latest version.
package com.dropbox.sync.android;

public class DbxFileStatus {

	public final boolean isCached;
	public final boolean isLatest;

	DbxFileStatus(boolean isCached, boolean isLatest) {
		this.isCached = isCached;
		this.isLatest = isLatest;
	}
}
