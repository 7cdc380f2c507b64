// Stand-in for the Dropbox Sync SDK's DbxPath: a path inside the Dropbox, from its ROOT.
package com.dropbox.sync.android;

public class DbxPath {

	public static final DbxPath ROOT = new DbxPath("");

	final String path;

	private DbxPath(String path) {
		this.path = path;
	}

	public DbxPath(DbxPath parent, String name) {
		this(parent.path + "/" + name);
	}

	@Override
	public String toString() {
		return path.length() == 0 ? "/" : path;
	}
}
