/*
 * Click handler that requests camera permission with isLocked cleared, so a later popup dismiss
 * deselects the block; it then hides all panels, removes the fragment and clears the tab
 * selection.
 */
package com.lanvebex.picscollage.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class CollageChangeClickListener implements View.OnClickListener {
    final CollageActivity activity;

    CollageChangeClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.isLocked = false;
        activity.requestCameraPermission();
        Log.e("camer", "chang 111");
        Toast.makeText(activity, "111", Toast.LENGTH_SHORT);
        activity.hideAllPanels();
        activity.removeFragment();
        activity.clearTabSelection();
    }
}
