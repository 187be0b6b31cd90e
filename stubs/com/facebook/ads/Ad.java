// Stand-in for Facebook Audience Network's Ad (plain: no network); only the members the app calls.
package com.facebook.ads;

public interface Ad {
}
