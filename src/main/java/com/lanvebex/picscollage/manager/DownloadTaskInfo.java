/*
 * Mutable holder for one download's total size, progress and state; a new one starts as UNDOWN
 * with progress 0.
 */
package com.lanvebex.picscollage.manager;

public class DownloadTaskInfo {
    public int totalSize;
    public MDownloadKeeping.DownMode state;
    public int progress;
    final MDownloadKeeping keeping;
    
    public DownloadTaskInfo(MDownloadKeeping keeping, int totalSize) {
        this.keeping = keeping;
        state = MDownloadKeeping.DownMode.UNDOWN;
        progress =  0;
        this.totalSize = totalSize;
    }
    
    
}
