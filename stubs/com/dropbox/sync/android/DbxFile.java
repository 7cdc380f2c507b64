// Stand-in for the Dropbox Sync SDK's DbxFile: an open file in the Dropbox folder on this device.
// Writes and reads go straight to that file, so its status is always cached and latest and there is
// never a newer version. A write tells the listeners of the other open handles of the same file
// that it changed.
package com.dropbox.sync.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DbxFile {

	public interface Listener {
		void onFileChange(DbxFile file);
	}

	private static final List<DbxFile> openFiles = new CopyOnWriteArrayList<DbxFile>();

	private final File file;
	private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

	DbxFile(File file) {
		this.file = file;
		openFiles.add(this);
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
		List<DbxFile> others = new ArrayList<DbxFile>();
		for (DbxFile other : openFiles)
			if (other != this && other.file.equals(file))
				others.add(other);
		for (DbxFile other : others)
			for (Listener listener : other.listeners)
				listener.onFileChange(other);
	}

	public FileInputStream getReadStream() throws DbxException {
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			throw new DbxException("cannot read " + file.getName(), e);
		}
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	public void close() {
		listeners.clear();
		openFiles.remove(this);
	}
}
