// Stand-in for the Dropbox client2 SDK's AppKeyPair (app key and secret; no sign-in service is used).
package com.dropbox.client2.session;

public class AppKeyPair {
    public final String key;
    public final String secret;

    public AppKeyPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
