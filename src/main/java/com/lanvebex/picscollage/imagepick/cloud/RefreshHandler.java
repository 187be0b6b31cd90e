/*
 * Any message, whatever its what value, calls notifyDataSetChanged on the handler's own thread, so
 * thumbnail threads can refresh the grid without touching views.
 */
package com.lanvebex.picscollage.imagepick.cloud;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final DropboxImageAdapter adapter;

	RefreshHandler(DropboxImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		adapter.notifyDataSetChanged();
	}
}
