package com.nordetix.sticker.util;

import android.text.TextUtils;

import com.nordetix.sticker.bean.StickerCate;

import java.io.File;

public class StickerDirUtils {
	public static boolean isStickerDirValid(StickerCate cate){
		boolean isValueStickerDir = true;
		final String stickerDirPath = cate.getStickerDirPath();
		// Rejects null, empty and the literal string "null". A path is valid only when it names an
		// existing directory with at least one entry.
		isValueStickerDir = !TextUtils.isEmpty(stickerDirPath) && !"null".equals(stickerDirPath);
		if (isValueStickerDir) {
			File dir = new File(stickerDirPath);
			String[] fileList = dir.list();
			isValueStickerDir = dir.exists() && dir.isDirectory() && fileList != null && fileList.length > 0;
		}
		return isValueStickerDir;
	}
}
