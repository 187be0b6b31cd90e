/*
 * Reacts once the permission request succeeds by opening the feature whose view id was stored in
 * pendingViewId before the request. Denial does nothing. For most ids checkAndEnter runs first,
 * and then exactly one opener matching the id is called. An id that matches no branch only runs
 * checkAndEnter.
 */
package com.lanvebex.picscollage.activity;

import com.gun0912.tedpermission.PermissionListener;
import com.lanvebex.picscollage.R;
import com.nordetix.rcfont.core.FontManager;

import java.util.ArrayList;

class HomePermissionCallback implements PermissionListener {
    final HomeActivity activity;

    HomePermissionCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {

        // checkAndEnter runs for every pending id except the mirror button, which needs no
        // templates.
        if (R.id.btn_mirror != activity.pendingViewId) {
            activity.checkAndEnter();
        }

        // The branches compare against resource ids, so pendingViewId must hold the id of the
        // tapped view, not its position.
        if (R.id.btn_selfie == activity.pendingViewId) {
            activity.openSelfieCamera();
        } else if (R.id.btn_mirror == activity.pendingViewId) {
            activity.openMirror();
        } else if (R.id.btn_scrapbook == activity.pendingViewId) {
            activity.openScrapbook();
        } else if (R.id.btn_single == activity.pendingViewId) {
            activity.openSingleEdit();
        } else if (R.id.btn_collage == activity.pendingViewId) {
            activity.openCollage();
        } else if (R.id.tv_blend == activity.pendingViewId) {
            activity.openDoubleExposure();
        } else if (R.id.tv_pip == activity.pendingViewId) {
            activity.openPhotoPip();
        } else if (R.id.tv_font == activity.pendingViewId) {
            // The font manager is initialised with the activity before the font editor opens, so
            // the editor starts with fonts loaded.
            FontManager.getInstance(activity).init(activity);
            activity.openFontEditor();
        } else if (R.id.tv_blend_g == activity.pendingViewId) {
            activity.openDoubleExposureAlt();
        }
    }

    @Override
    public void onPermissionDenied(ArrayList<String> arraylist) {

    }
}
