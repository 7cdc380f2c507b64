// Stand-in for the Dropbox Sync SDK's DbxFileSystem: the linked account's Dropbox, here the folder
// files/dropbox of the app on this device. Files are created, opened and looked up there; there is
// no server, so the first sync has always happened.
package com.dropbox.sync.android;

import java.io.File;
import java.io.IOException;

public class DbxFileSystem {

	private final File root;

	private DbxFileSystem(File root) {
		this.root = root;
	}

	public static DbxFileSystem forAccount(DbxAccount account) throws DbxException.Unauthorized {
		if (account == null || !account.isLinked())
			throw new DbxException.Unauthorized("no linked account");
		return new DbxFileSystem(new File(account.context.getFilesDir(), "dropbox"));
	}

	public boolean hasSynced() throws DbxException {
		return true;
	}

	public void awaitFirstSync() throws DbxException {
	}

	public boolean exists(DbxPath path) throws DbxException {
		return toFile(path).exists();
	}

	public DbxFile open(DbxPath path) throws DbxException {
		File file = toFile(path);
		if (!file.isFile())
			throw new DbxException("not found: " + path);
		return new DbxFile(file);
	}

	public DbxFile create(DbxPath path) throws DbxException {
		File file = toFile(path);
		try {
			file.getParentFile().mkdirs();
			if (!file.createNewFile())
				throw new DbxException("already exists: " + path);
		} catch (IOException e) {
			throw new DbxException("cannot create " + path, e);
		}
		return new DbxFile(file);
	}

	private File toFile(DbxPath path) {
		return new File(root, path.path);
	}
}
