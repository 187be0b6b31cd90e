package com.lanvebex.picscollage.activity;

import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

/**
 * @Description: 权限监听接口
 */
class SingleStoragePermissionListener implements PermissionListener {
    final SingleActivity activity;

    SingleStoragePermissionListener(SingleActivity activity) {
        this.activity = activity;
    }

    /**
     * Binds the menu views on grant. A denial does nothing here, so they stay as they were.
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
