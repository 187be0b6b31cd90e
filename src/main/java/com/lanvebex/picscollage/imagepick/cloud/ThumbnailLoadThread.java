/*
 * Fetches one file's 256x256 PNG thumbnail from Dropbox on a worker thread and decodes it. The
 * bitmap is stored in the adapter's LRU cache under the entry path, and a message to the adapter's
 * handler makes the grid redraw.
 */
package com.lanvebex.picscollage.imagepick.cloud;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dropbox.client2.DropboxAPI.DropboxInputStream;
import com.dropbox.client2.DropboxAPI.ThumbFormat;
import com.dropbox.client2.DropboxAPI.ThumbSize;
import com.dropbox.client2.exception.DropboxException;

import java.io.IOException;

class ThumbnailLoadThread extends Thread {
	final DropboxImageAdapter adapter;

	public ThumbnailLoadThread(DropboxImageAdapter adapter, DropboxItem item) {
		super();
		this.adapter = adapter;
		this.item = item;
		// Set here on the calling thread, not in run, so getView already sees the item as loading
		// before the thread starts.
		item.setLoading(true);
	}

	private DropboxItem item;

	@Override
	public void run() {
		super.run();
		DropboxInputStream in = null;
		try {
			in = adapter.api.getThumbnailStream(item.getEntry().path,
					ThumbSize.ICON_256x256, ThumbFormat.PNG);
			Bitmap bm = BitmapFactory.decodeStream(in);
			adapter.bitmapCache.put(item.getEntry().path, bm);
			adapter.handler.sendEmptyMessage(0);
		} catch (DropboxException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			// Cleared even after a failure, so a later getView can start another try.
			item.setLoading(false);
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
