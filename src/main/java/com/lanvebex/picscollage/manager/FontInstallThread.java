package com.lanvebex.picscollage.manager;

import android.content.Context;

class FontInstallThread extends Thread {
	final Context context;
	final FontInstaller installer;
	FontInstallThread(FontInstaller installer, Context context) {
		super();
		this.installer = installer;
		this.context = context;
	}

	/**
	 * Copies the fonts, records them as done if every one was copied, then clears installing so a
	 * later init may run again.
	 */
	@Override
	public void run() {
		if (installer.installEnglishFonts()) {
			installer.markFontsInited(context);
		}
		installer.setInstalling(false);
	}
}
