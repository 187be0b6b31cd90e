/*
 * Decodes the mirror image off the UI thread, applies the chosen filter and hands the result to
 * the activity's handler as message 10000. Decoding is scaled to the activity's target size and
 * rotated by the image's stored orientation. Each failure falls back to the unfiltered sourcePath,
 * but a null bitmap can still reach the handler.
 */
package com.lanvebex.picscollage.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;

import com.lanvebex.picscollage.bean.NoCropFilter;
import com.lanvebex.picscollage.utils.BitmapSaver;
import com.lanvebex.picscollage.utils.CollageResources;
import com.nordetix.moreapp.util.ShareHelper;

class MirrorFilterThread extends Thread {

	final MirrorActivity activity;
	final NoCropFilter filter;

	/**
	 * Path of the temporary filtered file. It is set only on the 4.1.2 branch.
	 */
	private String savedPath;

	MirrorFilterThread(MirrorActivity activity, NoCropFilter filter) {
		this.activity = activity;
		this.filter = filter;
	}

	@Override
	public void run() {
		Bitmap srcBitmap = ShareHelper.decodeScaled(activity.imagePath, activity.targetWidth, activity.targetHeight, ShareHelper.readDegree(activity.imagePath));
		// Falls back to sourcePath when imagePath cannot be decoded.
		if (srcBitmap == null) {
			srcBitmap = ShareHelper.decodeScaled(activity.sourcePath, activity.targetWidth, activity.targetHeight, ShareHelper.readDegree(activity.sourcePath));
		}
		Bitmap filterBitmap = null;
		try {
			// Progress-capable filters are set to 100 before filtering, so they apply at full
			// strength.
			if (filter.getFilter(activity).isFilterProgressAble()) {
				filter.getFilter(activity).setFilterProgress(100);
			}
			filterBitmap = filter.getFilter(activity).filterBitmap(activity, srcBitmap, false);
		} catch (Exception e) {
			filterBitmap = ShareHelper.decodeScaled(activity.sourcePath, activity.targetWidth, activity.targetHeight, ShareHelper.readDegree(activity.sourcePath));
		}

		System.out.println("android.os.Build MODEL" + Build.MODEL);
		// On 4.1.2 the result goes through a file and is decoded again. A failed or "" save path
		// falls back to sourcePath.
		if (Build.VERSION.RELEASE.equals("4.1.2")) {
			try {
				savedPath = BitmapSaver.save(CollageResources.FILTER_BITMAP_DIR, filterBitmap);
			} catch (Exception e) {
				savedPath = activity.sourcePath;
			}
			if ("".equals(savedPath)) {
				savedPath = activity.sourcePath;
			}
			filterBitmap = ShareHelper.decodeScaled(savedPath, activity.targetWidth, activity.targetHeight, ShareHelper.readDegree(savedPath));
		}
		// The bitmap goes back through uiHandler because only the UI thread may touch the views.
		Message msg = activity.uiHandler.obtainMessage();
		msg.what = 10000;
		msg.obj = filterBitmap;
		activity.uiHandler.sendMessage(msg);
	}

}
