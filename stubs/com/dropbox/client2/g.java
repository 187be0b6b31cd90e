// Small working replacement of the Dropbox client2 SDK's ProgressListener (obfuscated name g): a(bytes, total).
package com.dropbox.client2;

public abstract class g {
    public abstract void a(long bytes, long total);
}
