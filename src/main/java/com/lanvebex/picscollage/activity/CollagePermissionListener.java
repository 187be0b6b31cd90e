/*
 * Permission callback for the collage screen: a grant starts the camera, and a denial shows a
 * short toast listing the denied permissions.
 */
package com.lanvebex.picscollage.activity;

import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class CollagePermissionListener implements PermissionListener {
    final CollageActivity activity;

    CollagePermissionListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        activity.startCamera();

    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        // ArrayList.toString prints the names in brackets, comma-separated.
        Toast.makeText(activity, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT)
                .show();
    }

}
