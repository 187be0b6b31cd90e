/*
 * Extracts a zip file into a directory and creates the directory if needed. Entries are processed
 * in order, each path is checked against the target before anything is written, and file data is
 * copied in 1 KB chunks.
 */
package com.nordetix.sticker.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

	@SuppressWarnings("unchecked")
	public static void unzip(File file, String unzipDir) throws IOException {
		File unZipDirFile = new File(unzipDir);
		if (!unZipDirFile.exists() || !unZipDirFile.isDirectory()) {
			unZipDirFile.mkdirs();
		}
		ZipFile zipFile = new ZipFile(file);
		try {
			InputStream in = null;
			OutputStream out = null;
			for (Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipFile.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				String zipName = entry.getName();
				String filePath = new File(unZipDirFile, zipName).getPath();
				// Reject entries that would be written outside the target directory
				if (!new File(filePath).getCanonicalPath().startsWith(unZipDirFile.getCanonicalPath() + File.separator)) {
					// Throwing stops extraction, but entries already written stay on disk.
					throw new IOException("Illegal zip entry: " + zipName);
				}
				System.out.println(filePath);
				// A folder entry only creates its folder; a file gets its parent folders first.
				if (entry.isDirectory()) {
					new File(filePath).mkdirs();
					continue;
				}
				// Parent folders are made here because a file entry may come before its folder
				// entry, or have none at all.
				new File(filePath).getParentFile().mkdirs();
				in = zipFile.getInputStream(entry);
				out = new FileOutputStream(filePath);
				byte[] buf = new byte[1024];
				int len;
				// Both streams of the entry are closed even if the copy fails.
				try {
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
				} finally {
					in.close();
					out.close();
				}
			}

		} finally {
			if (zipFile != null) {
				zipFile.close();
			}
		}
		zipFile.close();
		System.out.println("******************解压完毕********************");
	}

}
