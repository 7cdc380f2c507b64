/*
 * Packs a list of files into one archive, and unpacks either every entry or a single named entry
 * into a folder, which is created first if it is missing. Both directions share copy, a loop over
 * an 8 KB buffer. Every stream is closed in a finally block, so an IOException part-way does not
 * leave files open.
 */
package pushup.workout.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Backup archives: entries are stored by bare file name and extracted flat.
 */
public class ZipUtils {

	public static void compress(List<File> files, File zip) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		try {
			for (File file : files) {
				// Two files with the same name in different folders produce a duplicate entry
				// name, which ZipOutputStream rejects with an exception.
				out.putNextEntry(new ZipEntry(file.getName()));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		} finally {
			out.close();
		}
	}

	public static void unzip(File zip, String destDir) throws IOException {
		extract(zip, destDir, null);
	}

	/**
	 * Extracts only the entry with that name; the list is empty when the archive has none.
	 */
	public static ArrayList<File> extractEntry(File zip, String destDir, String entryName) throws IOException {
		return extract(zip, destDir, entryName);
	}

	private static ArrayList<File> extract(File zip, String destDir, String entryName) throws IOException {
		ArrayList<File> files = new ArrayList<File>();
		new File(destDir).mkdirs();
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				// Any folder part of the entry name is dropped, so a/b.txt is written to
				// destDir/b.txt, and a later entry with the same bare name overwrites an earlier
				// one.
				String name = new File(entry.getName()).getName();
				if (entry.isDirectory() || (entryName != null && !entryName.equals(name))) {
					continue;
				}
				File file = new File(destDir, name);
				OutputStream out = new FileOutputStream(file);
				try {
					copy(in, out);
				} finally {
					out.close();
				}
				files.add(file);
			}
		} finally {
			in.close();
		}
		return files;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}
}
