/*
 * Callbacks that ConfigLoader uses to report a config fetch as loaded or failed.
 */
package com.nordetix.ad.config;

import android.content.Context;

interface ConfigListener {
    void onConfigLoaded(Context context);

    void onConfigFailed(Context context);
}
