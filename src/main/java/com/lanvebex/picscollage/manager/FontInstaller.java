/*
 * Prepares the app's storage folders and copies the bundled English fonts into the font folder.
 * When external storage is mounted, init creates the cache, image, font and template folders, each
 * with a .nomedia file. If the fonts are not yet marked installed and no install is running, it
 * then starts a FontInstallThread. That thread runs installEnglishFonts, which copies each asset
 * and saves a font record to the database. It marks the fonts installed only if every copy
 * succeeded, and it clears the installing flag in either case.
 */
package com.lanvebex.picscollage.manager;

import android.content.Context;
import android.content.res.AssetManager;

import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.MyApplication;
import com.lanvebex.picscollage.bean.FontBean;
import com.lanvebex.picscollage.db.DatabaseHelper;
import com.lanvebex.picscollage.sticker.FontRegistry;
import com.lanvebex.picscollage.utils.PrefsUtil;
import com.lanvebex.picscollage.utils.TemplateXmlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FontInstaller {

	private boolean installing = false;
	private AssetManager assets;
	private int nextDownloadTime;

	public synchronized void init(Context context) {
		if (TemplateXmlUtils.isExternalStorageMounted()) {

			installDefaults(context);

			if (shouldInstall(context)) {
				// Kept in a field because copyAsset runs later on the install thread and reads it
				// from there.
				assets = context.getAssets();
				startInstallThread(context.getApplicationContext());
			}
		}
	}

	private void installDefaults(Context context) {

		String[] paths = new String[] { AppPaths.cacheDir, AppPaths.imageDir,
				AppPaths.fontDir, AppPaths.templateDir
				};

		for (String path : paths) {
			File f = new File(path);
			ensureDir(f);
			createNoMedia(f);
		}

		markFolderInited(context);

	}

	private void ensureDir(File f) {

		if (!f.exists()) {
			f.mkdirs();
		}

	}

	private void createNoMedia(File f) {

		File noMedia = new File(f, ".nomedia");

		if (!noMedia.exists()) {
			try {
				// A .nomedia file keeps the Android media scanner from indexing the files in these
				// folders.
				noMedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	synchronized void setInstalling(boolean value) {
		installing = value;
	}

	private static final FontInstaller instance = new FontInstaller();

	private void startInstallThread(Context context) {
		// Set before start, so a second init, even one that arrives before the thread runs, sees
		// installing and skips.
		setInstalling(true); // 启动安装线程 将installing置 true
		new FontInstallThread(this, context).start();
	}

	public static final FontInstaller getInstance() {
		return instance;
	}

	private FontInstaller() {
		super();
	}

	private boolean shouldInstall(Context context) {
		// Once font_inited is stored as true, which happens only after every font copied, this
		// returns false and init does not reinstall.
		return !isFontInited(context) && !installing;
	}

	/**
	 * Runs on the install thread. Each font takes the next download time, so the records keep the
	 * registry order. A font that fails to copy does not stop the others; the result is false then.
	 */
	final boolean installEnglishFonts() {
		 //安装fonts下的英文字体
		File installDir = new File(AppPaths.fontDir);
		installDir.mkdirs();
		String preStr = "en_font";
		boolean installed = true;
		for (int i = 0; i < FontRegistry.FONT_NAMES.length; i++) {
			try {
				// nextDownloadTime starts at 0 and only grows here, so a first run numbers the
				// fonts 0, 1, 2, and a retry after a failure continues from the count already
				// used.
				installFont(FontRegistry.FONT_NAMES[i], preStr , nextDownloadTime++);
			} catch (IOException e) {
				e.printStackTrace();
				installed = false;
			}
		}
		return installed;

	}


	private void installFont(String fontEntry, String assetFolder, int downloadTime) throws IOException {
		// Entries take the form file_display_id. For example, "a.ttf_Alpha_3" copies
		// fonts/en_font/a.ttf to fontDir + a.ttf and saves id 3 with display name Alpha. A
		// malformed entry throws an unchecked exception, which the IOException catch does not
		// handle.
		String[] parts = fontEntry.split("_");
		String fontName = parts[0];
		String fontDisplayName = parts[1];
		int fontId = Integer.parseInt(parts[2]);
		StringBuilder builder = new StringBuilder();
		builder.append("fonts").append(File.separatorChar)
				.append(assetFolder).append(File.separatorChar)
				.append(fontName);
		String assetFileName = builder.toString();
		builder.delete(0, builder.length());
		// Plain concatenation, so AppPaths.fontDir must end with a separator.
		builder.append(AppPaths.fontDir).append(fontName);
		String targetFileName = builder.toString();
		copyAsset(assetFileName, targetFileName);
		saveFontRecord(fontId, fontName, fontDisplayName, false, true, downloadTime);
	}

	private void copyAsset(String assetFileName, String targetFileName)
			throws IOException {
		// AssetManager.open throws IOException for a missing asset, and installEnglishFonts counts
		// that as a failed font.
		InputStream input = assets.open(assetFileName);
		if (input != null) {
			try {
				File f = new File(targetFileName);
				if (!f.exists()) {
					f.createNewFile();
				}
				OutputStream output = new FileOutputStream(f);
				try {
					copyStream(input, output);
				} finally {
					output.close();
				}
			} finally {
				input.close();
			}
		}
	}

	private void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = input.read(buffer)) != -1) {
			output.write(buffer, 0, len);
		}
	}

	private void saveFontRecord(int id, String fontName,
			String fontDisplayName, boolean isWatermarkFont, boolean isTextFont, int downloadTime) {
		FontBean fontBean = new FontBean();
		fontBean.setId(id);
		fontBean.setName(fontName);
		fontBean.setDisplayName(fontDisplayName);
		fontBean.setWatermarkFont(isWatermarkFont);
		// Bundled fonts are saved as text fonts, not watermark fonts, and their path is built the
		// same way as the copy target.
		fontBean.setTextFont(isTextFont);
		fontBean.setFilePath(AppPaths.fontDir + fontName);
		fontBean.setDownloadTime(downloadTime);
		DatabaseHelper.getInstance(MyApplication.getInstance())
				.updateFont(fontBean);// 保存到数据库
	}

	/** 上次装载font是否完成 */
	private boolean isFontInited(Context context) {
		return PrefsUtil.getBoolean(context, "app_init_new", "font_inited", false);
	}

	final void markFontsInited(Context context) {
		PrefsUtil.putBoolean(context, "app_init_new", "font_inited", true);
	}

	private void markFolderInited(Context context) {
		PrefsUtil.putBoolean(context, "app_init_new", "folder_inited", true);
	}
}
