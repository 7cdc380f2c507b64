// Stand-in for the Dropbox Sync SDK's DbxFile: an open file in the Dropbox folder on this device.
// Writes and reads go straight to that file, so its status is always cached and latest and there is
// never a newer version, and no change is ever reported to a listener.
package com.dropbox.sync.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbxFile {

	public interface Listener {
		void onFileChange(DbxFile file);
	}

	private final File file;

	DbxFile(File file) {
		this.file = file;
	}

	public DbxFileStatus getSyncStatus() throws DbxException {
		return new DbxFileStatus(true, true);
	}

	public DbxFileStatus getNewerStatus() throws DbxException {
		return null;
	}

	public void update() throws DbxException {
	}

	public void writeFromExistingFile(File source, boolean shouldSteal) throws DbxException, IOException {
		InputStream in = new FileInputStream(source);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0)
					out.write(buffer, 0, n);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public FileInputStream getReadStream() throws DbxException {
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			throw new DbxException("cannot read " + file.getName(), e);
		}
	}

	public void addListener(Listener listener) {
	}

	public void removeListener(Listener listener) {
	}

	public void close() {
	}
}
