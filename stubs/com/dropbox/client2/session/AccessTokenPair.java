// Stand-in for the Dropbox client2 SDK's AccessTokenPair (an OAuth1 key/secret pair).
package com.dropbox.client2.session;

public class AccessTokenPair {
    public final String key;
    public final String secret;

    public AccessTokenPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
