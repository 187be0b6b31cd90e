package com.lanvebex.picscollage;

import android.os.Environment;

/**
 * Folders of the app on external storage. Directories end with "/" because callers append file
 * names to them.
 */
public class AppPaths {

	public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/PicsCollage/";

	/** Saved collages; visible to the gallery. */
	public static final String SAVE_DIR = ROOT_DIR;
	public static final String SAVE_PATH = SAVE_DIR;

	/** Photos taken with the camera from the editors. */
	public static final String CAMERA_DIR = ROOT_DIR + "camera/";
	public static final String CAMERA_PATH = CAMERA_DIR;
	public static final String PHOTO_DIR = CAMERA_DIR;

	/** Working files of the app (hidden from the gallery by FontInstaller's .nomedia files). */
	public static final String cacheDir = ROOT_DIR + ".cache/";
	public static final String imageDir = ROOT_DIR + ".image/";
	public static final String IMAGE_DIR = imageDir;
	public static final String fontDir = ROOT_DIR + ".font/";
	public static final String templateDir = ROOT_DIR + ".template/";
	public static final String IMAGE_CACHE_DIR = ROOT_DIR + ".imagecache/";
	public static final String TEMP_DIR = ROOT_DIR + ".temp/";
}
