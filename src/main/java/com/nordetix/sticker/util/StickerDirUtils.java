/*
 * Decides whether a category's sticker folder can be used. The path must be non-empty, must not be
 * the text "null", and must name an existing directory with at least one entry.
 */
package com.nordetix.sticker.util;

import android.text.TextUtils;

import com.nordetix.sticker.bean.StickerCate;

import java.io.File;

public class StickerDirUtils {
	public static boolean isStickerDirValid(StickerCate cate){
		boolean isValidStickerDir = true;
		final String stickerDirPath = cate.getStickerDirPath();
		isValidStickerDir = !TextUtils.isEmpty(stickerDirPath) && !"null".equals(stickerDirPath);
		if (isValidStickerDir) {
			File dir = new File(stickerDirPath);
			// list returns null when the path is not a directory or cannot be read, which the null
			// check covers.
			String[] fileList = dir.list();
			isValidStickerDir = dir.exists() && dir.isDirectory() && fileList != null && fileList.length > 0;
		}
		return isValidStickerDir;
	}
}
