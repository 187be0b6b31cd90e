/*
 * Background thread that scans image directories with MediaScanner and passes the resulting
 * directory-to-media map to the UI thread through DirsReadyRunnable. The scan is skipped when the
 * fragment has no activity or the activity is finishing. Any exception is printed and swallowed,
 * which leaves the adapter unchanged.
 */
package com.lanvebex.picscollage.imagepick;

import com.lanvebex.picscollage.MyApplication;
import com.nordetix.apps.bean.MediaData;
import com.nordetix.moreapp.media.MediaScanner;

import java.io.File;
import java.util.List;
import java.util.Map;

class DirScanThread extends Thread {
	final LocalImageDirsFragment fragment;
	
	DirScanThread(LocalImageDirsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			if (fragment.activity != null && !fragment.activity.isFinishing()) {
				Map<File, List<MediaData>> output = MediaScanner
						.scanImageDirs(MyApplication.getContext());
				// activity is checked again because onDetach can clear it while the scan is
				// running.
				if (output != null && fragment.activity != null) {
					fragment.activity.runOnUiThread(new DirsReadyRunnable(this, output));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
