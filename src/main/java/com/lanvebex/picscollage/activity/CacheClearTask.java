package com.lanvebex.picscollage.activity;

import android.content.Context;

import com.lanvebex.picscollage.utils.CollageResources;

import java.io.File;

/**
 * Deletes one of the mirror's work folders under CollageResources.ROOT_DIR ("crop",
 * "filterBitmap") with everything in it.
 */
class CacheClearTask implements Runnable {

	final Context context;
	final String folder;

	CacheClearTask(Context context, String folder) {
		this.context = context;
		this.folder = folder;
	}

	@Override
	public void run() {
		delete(new File(CollageResources.ROOT_DIR, folder));
	}

	private void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
