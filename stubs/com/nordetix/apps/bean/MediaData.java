// Small working replacement of the maker's MediaData: one media file found on the device's storage.
package com.nordetix.apps.bean;

public class MediaData {
    private final String path;

    public MediaData(String path) {
        this.path = path;
    }

    /** Plain file-system path of the file. */
    public String getPath() {
        return path;
    }
}
