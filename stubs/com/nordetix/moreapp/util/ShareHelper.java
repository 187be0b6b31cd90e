// Small working replacement of the maker's share/media helper (not served): path from Uri, EXIF orientation, sampled decode, media scan.
package com.nordetix.moreapp.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class ShareHelper {

	/** Plain file path of a file:// or content:// Uri, or null. */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	public static String getPathFromUri(Context context, Uri uri) {
		return getPath(context, uri);
	}

	/** Tells the media scanner about a new or changed file. */
	public static void scanFile(Context context, File file) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}

	public static void notifyMediaScanner(Context context, File file) {
		scanFile(context, file);
	}

	public static void notifyNewFile(Context context, File file) {
		scanFile(context, file);
	}

	/** EXIF rotation of the image in degrees (0, 90, 180, 270). */
	public static int getOrientation(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	public static int readDegree(String path) {
		return getOrientation(path);
	}

	public static int readOrientation(String path) {
		return getOrientation(path);
	}

	/** Power-of-two sample size that keeps the decoded image at least width x height. */
	public static int computeSampleSize(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		if (options.outWidth <= 0 || options.outHeight <= 0 || width <= 0 || height <= 0) {
			return sample;
		}
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		return sample;
	}

	/** Sample size for a decode bounded by a 1080 x 1080 canvas. */
	public static int getSampleSize(String path) {
		return computeSampleSize(path, 1080, 1080);
	}

	/**
	 * Decodes with the given sample size, turns the picture by its EXIF rotation and scales it
	 * down to fit width x height. Returns null when the file does not decode.
	 */
	public static Bitmap decodeSampledBitmap(String path, int width, int height, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = Math.max(1, sampleSize);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		int degree = getOrientation(path);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int rw = degree % 180 == 0 ? w : h;
		int rh = degree % 180 == 0 ? h : w;
		float scale = 1f;
		if (width > 0 && height > 0 && (rw > width || rh > height)) {
			scale = Math.min((float) width / rw, (float) height / rh);
		}
		if (degree == 0 && scale == 1f) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		matrix.postScale(scale, scale);
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		if (result != bitmap) {
			bitmap.recycle();
		}
		return result;
	}

	/** Decodes at about width x height, turned by degree (the EXIF rotation). */
	public static Bitmap decodeBitmap(String path, int width, int height, int degree) {
		boolean turned = degree % 180 != 0;
		int w = turned ? height : width;
		int h = turned ? width : height;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = computeSampleSize(path, w, h);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (result != bitmap) {
			bitmap.recycle();
		}
		return result;
	}

	public static Bitmap decodeScaled(String path, int width, int height, int degree) {
		return decodeBitmap(path, width, height, degree);
	}
}
