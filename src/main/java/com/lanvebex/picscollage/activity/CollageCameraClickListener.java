/*
 * On click, clears isLocked so a later popup dismiss deselects the block, requests camera
 * permission, then closes all panels, the open fragment and the tab selection.
 */
package com.lanvebex.picscollage.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class CollageCameraClickListener implements View.OnClickListener {
    final CollageActivity activity;

    CollageCameraClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.isLocked = false;
        activity.requestCameraPermission();
        Log.e("camer", "duan 222");
        Toast.makeText(activity, "duan 222", Toast.LENGTH_SHORT);
        activity.hideAllPanels();
        activity.removeFragment();
        activity.clearTabSelection();
    }
}
