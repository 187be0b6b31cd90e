/*
 * Implements ShaderReader for encoded shader streams. The stream is first copied to a temporary
 * file in the app's files directory. The bytes are then read back in 1 KB chunks, the trailing
 * bytes are dropped and every byte is shifted down by one into a String. readShader is
 * synchronized because all calls share the same temporary file name.
 */
package com.lanvebex.picscollage.utils;

import android.content.Context;

import com.nordetix.filter.opengl.shader.ShaderReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShaderStreamReader implements ShaderReader {
	private static final String COPYRIGHT = "&*()*&^";
	private static final String TEMP_FILE_NAME;

	@Override
	public synchronized String readShader(Context context, InputStream stream) {
		try {
			String readResult = decodeShader(context, stream, COPYRIGHT.length());
			return readResult;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public String decodeShader(Context context, InputStream stream, int cutLength) throws IOException {
		File tempFile = writeTempFile(context, stream);
		stream = new FileInputStream(tempFile);

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		byte[] decodeBuffer = new byte[1024];
		int length = -1;
		// the last cutLength bytes are left out; every other byte is stored shifted up by one
		long fullLength = tempFile.length() - cutLength;
		// For a 1100-byte file with 7 bytes cut, fullLength is 1093. That gives pic = 2 chunks,
		// and only the first 69 bytes of the second chunk are decoded.
		int picc = (int) (fullLength % 1024);
		int pic = (int) (fullLength >> 10);
		if (picc != 0)
			pic++;
		for (int i = 1; i <= pic; i++) {
			length = stream.read(buffer);
			if (length <= 0) {
				break;
			}
			int decodeLength = length;
			if (picc != 0 && i == pic) {
				decodeLength = picc;
			}
			for (int j = 0; j < decodeLength; j++) {
				// A stored 0 maps back to 0xFF, and every other byte is reduced by one.
				decodeBuffer[j] = (byte) (buffer[j] == 0 ? 0xFF : buffer[j] - 1);
			}
			byteArrayOutputStream.write(decodeBuffer, 0, decodeLength);
		}
		byteArrayOutputStream.close();
		stream.close();
		// The temporary file is deleted only on this success path.
		tempFile.delete();
		return new String(byteArrayOutputStream.toByteArray());
	}

	private File writeTempFile(Context context, InputStream stream) throws IOException {
		// Any earlier copy is deleted and recreated, so each call starts from an empty file.
		File nativeFile = new File(context.getFilesDir(), TEMP_FILE_NAME);
		if (nativeFile.exists()) {
			nativeFile.delete();
		}
		nativeFile.createNewFile();
		FileOutputStream cFileStream = new FileOutputStream(nativeFile);
		byte[] readBuffer = new byte[1024];
		while (true) {
			int readedSize = stream.read(readBuffer);
			if (readedSize == -1) {
				break;
			}
			cFileStream.write(readBuffer, 0, readedSize);
			cFileStream.flush();
		}
		cFileStream.close();
		// The source stream is closed here, so callers must not read it afterwards.
		stream.close();
		return nativeFile;
	}

	static {
		TEMP_FILE_NAME = "shader." + "temp";
	}

}
