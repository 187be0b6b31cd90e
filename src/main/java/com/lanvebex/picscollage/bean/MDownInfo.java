/*
 * Carries one download event from the downloader to its listener. The three constructors fit the
 * three kinds of message: the key and status alone, plus a file path, or plus progress counts.
 * Fields a constructor does not take stay null or 0.
 */
package com.lanvebex.picscollage.bean;

/**
 * A download status message: 10000 progress, 10001 done (with the file path), 10002 failed.
 */
public class MDownInfo {
    public String downloadKey;
    public int downStatus;
    public int progress;
    public int bytesWritten;
    public int totalSize;
    public String filePath;

    public MDownInfo(String downloadKey, int downStatus) {
        this.downloadKey = downloadKey;
        this.downStatus = downStatus;
    }

    public MDownInfo(String downloadKey, int downStatus, String filePath) {
        this(downloadKey, downStatus);
        this.filePath = filePath;
    }

    public MDownInfo(String downloadKey, int downStatus, int progress, int bytesWritten, int totalSize) {
        this(downloadKey, downStatus);
        this.progress = progress;
        this.bytesWritten = bytesWritten;
        this.totalSize = totalSize;
    }
}
