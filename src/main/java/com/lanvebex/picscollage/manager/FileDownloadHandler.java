/*
 * Turns the HTTP client's callbacks for one file download into MDownInfo messages carrying the
 * task id. Each message goes to the DownloadManager's handler under its messageWhat. Progress is
 * sent with code 10000, success with 10001 plus the file's absolute path, and failure with 10002.
 */
package com.lanvebex.picscollage.manager;

import com.lanvebex.picscollage.bean.MDownInfo;

import java.io.File;

import org.apache.http.Header;

class FileDownloadHandler extends com.loopj.android.http.FileAsyncHttpResponseHandler {

    final DownloadManager manager;
    private String taskId;

    public FileDownloadHandler(DownloadManager manager, File file, String taskId) {
        super(file);
        this.manager = manager;
        this.taskId = taskId;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        manager.handler.sendMessage(manager.handler.obtainMessage(manager.messageWhat,
                new MDownInfo(taskId, 10002)));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        manager.handler.sendMessage(manager.handler.obtainMessage(manager.messageWhat,
                new MDownInfo(taskId, 10001, file.getAbsolutePath())));
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // The percentage is computed in long arithmetic before the cast, so it does not overflow.
        // Example: 512 of 2048 bytes gives 51200 / 2048 = 25.
        int progress = (int) (bytesWritten * 100 / totalSize);
        manager.handler.sendMessage(manager.handler.obtainMessage(manager.messageWhat,
                new MDownInfo(taskId, 10000, progress, (int) bytesWritten, (int) totalSize)));
    }
}
