// Stand-in for Facebook Audience Network's AdSettings (plain: no network); only the members the app calls.
package com.facebook.ads;

public class AdSettings {
    public static boolean isVideoAutoplay() {
        return false;
    }

    public static boolean isVideoAutoplayOnMobile() {
        return false;
    }
}
