/*
 * Runs on the UI thread with one scan result and adds the directory map to the fragment's adapter,
 * reaching the fragment through the scan thread.
 */
package com.lanvebex.picscollage.imagepick;

import java.util.Map;

class DirsReadyRunnable implements Runnable {
	final DirScanThread scanThread;
	final Map dirMap;
	
	DirsReadyRunnable(DirScanThread scanThread, Map dirMap) {
		this.scanThread = scanThread;
		this.dirMap = dirMap;
	}

	@Override
	public void run() {
		scanThread.fragment.adapter.addImages(dirMap);
	}
	
}
