/*
 * Process-wide map from a download id to its DownloadTaskInfo, which holds the total size, state
 * and progress.
 */
package com.lanvebex.picscollage.manager;

import java.util.HashMap;

public class MDownloadKeeping {
	
	private HashMap<String, DownloadTaskInfo> infoes = new HashMap<String, DownloadTaskInfo>();
	
	
	/**
	 * Does nothing for an id that setTotal has not registered, and then the callback is not called
	 * either, so setTotal must come first.
	 */
	public void setStatus(String id, DownMode mode, int percent, DownloadCallback callback) {
		DownloadTaskInfo info = infoes.get(id);
		if (info != null) {
			info.state = mode;
			info.progress = percent;
			if(callback != null) {
				callback.onStatusChanged(id, info.totalSize);
			}
		}
	}
	

	/**
	 * Creates the entry on the first call and only updates the total after that.
	 */
	public void setTotal(String id, int max) {
		DownloadTaskInfo info = infoes.get(id);
		if (info != null) {
			info.totalSize = max;
		} else {
			infoes.put(id, new DownloadTaskInfo(this, max));
		}
	}

	public DownloadTaskInfo getEntry(String id) {
		DownloadTaskInfo info = infoes.get(id);
		return info;
	}
	
	public void clear() {
		infoes.clear();
	}
	
	private MDownloadKeeping() {
		super();
	}
	
	
	private static MDownloadKeeping instance;
	
	public static MDownloadKeeping getInstance() {
		if(instance == null) {
			instance = new MDownloadKeeping();
		}
		return instance;
	}

	public enum DownMode {
		UNDOWN, DOWNING, DOWNOK, DOWNFAIL
	}
}
