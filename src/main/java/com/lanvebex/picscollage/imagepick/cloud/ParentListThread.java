/*
 * Moves one folder up: it replaces currentPath with the parent stored in cursorByPath, lists that
 * folder through loadEntries off the UI thread, then posts a grid refresh and hides the overlay.
 */
package com.lanvebex.picscollage.imagepick.cloud;

import java.util.List;

class ParentListThread extends Thread {
    final CloudDropboxImageFragment fragment;

    ParentListThread(CloudDropboxImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.currentPath = fragment.cursorByPath.get(fragment.currentPath);
        List<DropboxItem> data = fragment.loadEntries(fragment.currentPath);
        fragment.adapter.setItems(data);
        fragment.handler.sendEmptyMessage(fragment.msgNotifyAdapter);
        fragment.handler.sendEmptyMessage(fragment.msgHideLoading);
    }
}
