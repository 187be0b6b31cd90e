package com.lanvebex.picscollage.activity;

import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

/**
 * @Description: 权限监听接口
 */
class SingleCameraPermissionListener implements PermissionListener {
    final SingleActivity activity;

    SingleCameraPermissionListener(SingleActivity activity) {
        this.activity = activity;
    }

    /**
     * Takes a photo on grant. A denial does nothing here, so no camera opens.
     */
    @Override
    public void onPermissionGranted() {
        activity.takePhoto();
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        //permission denied
    }
}
