/*
 * Computes a file's MD5 digest as lowercase hex. The file is streamed through MessageDigest in 8
 * KB chunks.
 */
package com.lanvebex.picscollage.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	/***
	 * 
	 * get md5 method.
	 * 
	 */

	public static String getFileMd5(File file) {
		// The result is one of: a 32-character hex digest, the literal "no exists" or "is
		// directory", or null after an I/O or algorithm error.
		String md5num = null;
		if (!file.exists()) {
			md5num = "no exists";
		} else if (file.isDirectory()) {
			md5num = "is directory";
		} else {
			InputStream is = null;
			try {
				MessageDigest message = MessageDigest.getInstance("MD5");
				is = new FileInputStream(file);
				int len = -1;
				byte[] buffer = new byte[8192];
				while ((len = is.read(buffer)) != -1) {
					message.update(buffer, 0, len);
				}

				byte[] md5 = message.digest();
				md5num = toHexString(md5);

			} catch (IOException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} finally {
				// The stream is closed in finally, so it is released even when a read fails.
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return md5num;
	}

	public static String getFileMd5ForPath(String path) {
		return getFileMd5(new File(path));
	}

	public static String toHexString(byte[] b) {
		char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		char[] out = new char[b.length * 2];
		for (int i = 0; i < b.length; i++) {
			byte c = b[i];
			// The >>> on a negative byte sign-extends first, which the 0x0F mask undoes. For
			// example, byte -85 (0xAB) becomes 'a' then 'b'.
			out[i * 2] = HEX_DIGITS[(c >>> 4) & 0x0F];
			out[i * 2 + 1] = HEX_DIGITS[c & 0x0f];
		}
		return new String(out);
	}
}
