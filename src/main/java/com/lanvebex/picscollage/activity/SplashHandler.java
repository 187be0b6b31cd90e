package com.lanvebex.picscollage.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that opens the home activity from the splash screen on every message, whatever its what
 * value.
 */
class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.openHomeActivity();

    }
}
