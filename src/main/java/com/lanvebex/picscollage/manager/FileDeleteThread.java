/*
 * Deletes one file on its own thread, off the thread that called DownloadManager's cancel methods;
 * the result of delete is ignored.
 */
package com.lanvebex.picscollage.manager;

import java.io.File;

class FileDeleteThread extends Thread {
    final DownloadManager manager;
    final File file;

    FileDeleteThread(DownloadManager manager, File file) {
        super();
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void run() {
        file.delete();
    }
}
