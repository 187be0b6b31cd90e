/*
 * Declares a single void, no-argument method for callers to implement.
 */
package com.lanvebex.picscollage.imagepick;

public interface Callback {
    void onCallback();
}
