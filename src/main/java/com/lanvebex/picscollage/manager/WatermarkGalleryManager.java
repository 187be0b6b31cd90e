/*
 * Tracks one background request, run on a FontRequestThread, through a RequestStatus, and decides
 * when a new request is due.
 */
package com.lanvebex.picscollage.manager;

import android.content.Context;

import com.lanvebex.picscollage.MyApplication;

public class WatermarkGalleryManager {
	private long requestTime;
	protected Context context = MyApplication.getInstance();

	protected RequestStatus status = RequestStatus.NONE;

	public WatermarkGalleryManager() {
		super();
	}

	public void request(int callFrom, ResultCallback<?> callback, RequestCallback cb) {
		requestTime = System.currentTimeMillis();

		status = RequestStatus.REQUESTING;

		startRequestThread(callFrom, callback, cb);
	}

	private void startRequestThread(int callFrom, ResultCallback callback, RequestCallback cb) {
		FontRequestThread thread = new FontRequestThread(this, callFrom, callback);
		thread.start();
	}

	// a request is considered expired after one day
	private boolean isExpired(long time) {
		return time - requestTime > 86400000L;
	}

	protected RequestStatus refreshStatus(long now) {
		// requestTime starts at 0, so before any request now - 0 exceeds a day and NONE turns into
		// EXPIRED. A day after a request, any status, even REQUESTING or SUCCESS, becomes EXPIRED.
		if (isExpired(now)) {
			status = RequestStatus.EXPIRED;
		}

		return status;
	}

	protected boolean needsRequest() {
		long now = System.currentTimeMillis();
		RequestStatus stat = refreshStatus(now);
		// REQUESTING and SUCCESS within the day fall through and return false.
		switch (stat) {
			case NONE :
			case FAIL :
			case EXPIRED :
				return true;

		}

		return false;
	}

	public enum RequestStatus {
		NONE,

		REQUESTING,

		SUCCESS,

		FAIL,

		EXPIRED;
	}

}
