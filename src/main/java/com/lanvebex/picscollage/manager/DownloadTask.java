/*
 * Pairs a request handle with its target file path, so DownloadManager can cancel the request and
 * then delete that file.
 */
package com.lanvebex.picscollage.manager;

public class DownloadTask {
    final DownloadManager manager;

    com.loopj.android.http.RequestHandle request;
    String filePath;

    public DownloadTask(DownloadManager manager, com.loopj.android.http.RequestHandle request, String filePath) {
        super();
        this.manager = manager;
        this.request = request;
        this.filePath = filePath;
    }
}
