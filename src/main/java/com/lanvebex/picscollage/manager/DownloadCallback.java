/*
 * Reports an integer status code for a download identified by its id.
 */
package com.lanvebex.picscollage.manager;

public interface DownloadCallback {
    public void onStatusChanged(String id, int status);
}
