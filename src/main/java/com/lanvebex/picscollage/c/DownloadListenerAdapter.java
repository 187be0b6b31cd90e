/*
 * DownloadCallback that forwards each status change's progress to the owner's setProgress,
 * ignoring the key it was given.
 */
package com.lanvebex.picscollage.c;

import com.lanvebex.picscollage.manager.DownloadCallback;

class DownloadListenerAdapter implements DownloadCallback{

	final FontDownloadView owner;
	
    DownloadListenerAdapter(FontDownloadView owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusChanged(String key, int progress) {
        owner.setProgress(progress);
    }
}
