/*
 * Lists the account root on a worker thread: it sets currentPath to "/", loads the entries, which
 * are cached after the first success, and hands them to the adapter with a refresh. It hides the
 * loading overlay in every case.
 */
package com.lanvebex.picscollage.imagepick.cloud;

import android.util.Log;

import java.util.List;

class RootListThread extends Thread {
    final CloudDropboxImageFragment fragment;

    RootListThread(CloudDropboxImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.currentPath = "/";
        List<DropboxItem> data = fragment.loadEntries(fragment.currentPath);
        Log.e("....", "......size=" + data.size());
        if (data != null) {
            fragment.adapter.setItems(data);
            fragment.handler.sendEmptyMessage(fragment.msgNotifyAdapter);
        }

        fragment.handler.sendEmptyMessage(fragment.msgHideLoading);
    }
}
