package com.lanvebex.picscollage.activity;

import com.gun0912.tedpermission.PermissionListener;
import com.lanvebex.picscollage.R;
import com.nordetix.rcfont.core.FontManager;

import java.util.ArrayList;

/**
 * Runs the action stored in pendingViewId once permission is granted.
 */
class HomePermissionCallback implements PermissionListener {
    final HomeActivity activity;

    HomePermissionCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {

        // checkAndEnter runs for every pending id except the collage button, including ids that
        // match no branch below.
        if (R.id.imageLayoutButton != activity.pendingViewId) {
            activity.checkAndEnter();
        }

        if (R.id.cameraButton == activity.pendingViewId) {
            activity.openSelfieCamera();
        } else if (R.id.imageLayoutButton == activity.pendingViewId) {
            activity.openCollage();
        } else if (R.id.scrapbookButton == activity.pendingViewId) {
            activity.openScrapbook();
        } else if (R.id.imageEditButton == activity.pendingViewId) {
            activity.openSingleEdit();
        } else if (R.id.filterButton == activity.pendingViewId) {
            activity.openMirror();
        } else if (R.id.filterButton2 == activity.pendingViewId) {
            activity.openDoubleExposure();
        } else if (R.id.filterButton3 == activity.pendingViewId) {
            activity.openPhotoPip();
        } else if (R.id.filterButton4 == activity.pendingViewId) {
            // Fonts are initialized before the font editor opens.
            FontManager.getInstance(activity).init(activity);
            activity.openFontEditor();
        } else if (R.id.dedouble == activity.pendingViewId) {
            activity.openDoubleExposureAlt();
        }
    }

    /**
     * Denial is ignored and no action runs.
     */
    @Override
    public void onPermissionDenied(ArrayList<String> arraylist) {

    }
}
