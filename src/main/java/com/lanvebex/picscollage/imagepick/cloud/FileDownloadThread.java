/*
 * Lists a tapped folder: it sets currentPath, loads entries through loadEntries on this worker
 * thread and gives them to the adapter, then posts a grid refresh and hides the loading overlay.
 */
package com.lanvebex.picscollage.imagepick.cloud;

import android.util.Log;

import com.dropbox.client2.DropboxAPI.Entry;

import java.util.List;

class FileDownloadThread extends Thread {
    final Entry file;
    final CloudDropboxImageFragment fragment;

    FileDownloadThread(CloudDropboxImageFragment fragment, Entry file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void run() {
        fragment.currentPath = file.path;
        List<DropboxItem> data = fragment.loadEntries(fragment.currentPath);
        Log.e("...", "....data.size=" + data.size());
        fragment.adapter.setItems(data);
        fragment.handler.sendEmptyMessage(fragment.msgNotifyAdapter);
        fragment.handler.sendEmptyMessage(fragment.msgHideLoading);
    }
}
