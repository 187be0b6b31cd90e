// Stand-in for Smaato's (obfuscated) interstitial listener: a ready, b will show, c clicked, d closed, e failed.
package com.smaato.soma.interstitial;

public interface v {
    void a();

    void b();

    void c();

    void d();

    void e();
}
