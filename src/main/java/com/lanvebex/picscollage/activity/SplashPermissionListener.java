/*
 * Splash permission callback: a grant launches the app, while a denial does nothing, so nothing in
 * this class launches the app after a denial.
 */
package com.lanvebex.picscollage.activity;

import android.util.Log;

import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class SplashPermissionListener implements PermissionListener {
    final SplashActivity activity;

    SplashPermissionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        Log.e("flage", "onPermissionGranted");
        activity.launchApp();
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
    }
}
