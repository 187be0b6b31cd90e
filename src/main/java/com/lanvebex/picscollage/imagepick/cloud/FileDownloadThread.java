package com.lanvebex.picscollage.imagepick.cloud;

import android.util.Log;

import java.util.List;

class FileDownloadThread extends Thread {
    final com.dropbox.client2.d file;
    final CloudDropboxImageFragment fragment;

    FileDownloadThread(CloudDropboxImageFragment fragment, com.dropbox.client2.d file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void run() {
        // Makes the clicked folder current and lists it. It then posts refresh before
        // hide-loading, and the handler runs them in that order.
        fragment.currentPath = file.g;
        List<DropboxItem> data = fragment.loadEntries(fragment.currentPath);
        Log.e("...", "....data.size=" + data.size());
        fragment.adapter.setItems(data);
        fragment.handler.sendEmptyMessage(0);
        fragment.handler.sendEmptyMessage(1);
    }
}
