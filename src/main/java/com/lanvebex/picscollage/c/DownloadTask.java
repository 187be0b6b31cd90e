/*
 * Starts one font download and registers it with its page, which ends it through
 * onDownloadComplete or notifyTask.
 */
package com.lanvebex.picscollage.c;

import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.bean.FontBean;
import com.lanvebex.picscollage.manager.MDownloadKeeping;

/**
 * Downloads one font file into the font folder through the owner's downloader.
 */
class DownloadTask {
    final FontDownloadView owner;
    final FontBean font;

    DownloadTask(FontDownloadView owner, FontBean font) {
        this.owner = owner;
        this.font = font;
    }

    void execute() {
        // The expected byte count is recorded under the font id, the same key the rows read
        // progress by.
        MDownloadKeeping.getInstance().setTotal(String.valueOf(font.getId()), font.getSize());
        String key = owner.downloader.startDownload(font.getUrl(), AppPaths.fontDir + font.getName());
        // A null key means the download never started, so the task ends at once as failed.
        if (key == null) {
            owner.notifyTask(this, true);
        } else {
            owner.downloadTasks.put(key, this);
        }
    }
}
