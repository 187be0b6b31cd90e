// Small working replacement of the Dropbox client2 SDK's ProgressListener: onProgress(bytes, total).
package com.dropbox.client2;

public abstract class ProgressListener {
    public abstract void onProgress(long bytes, long total);
}
