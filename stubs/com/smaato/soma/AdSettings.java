// Stand-in for Smaato's (obfuscated) ad settings: a(publisher id), b(adspace id); only the members the app calls.
package com.smaato.soma;

public class AdSettings {
    private long publisherId;
    private long adspaceId;

    public void a(long publisherId) {
        this.publisherId = publisherId;
    }

    public void b(long adspaceId) {
        this.adspaceId = adspaceId;
    }
}
