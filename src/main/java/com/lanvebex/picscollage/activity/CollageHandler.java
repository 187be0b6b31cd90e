/*
 * Handler that first hides the progress layout on every message, then acts on what: 0 reports a
 * save result, 1 sets the sticker panel visibility from arg1, and 2 clears the sticker tab group's
 * checked button. Other what values only hide the progress layout.
 */
package com.lanvebex.picscollage.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.utils.SendPerfPrefs;
import com.lanvebex.picscollage.view.AnimatedDialog;

class CollageHandler extends Handler {
    final CollageActivity activity;

    CollageHandler(CollageActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.progressLayout.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:
                // If saved is set, the save-ok toast shows and the share dialog is created once and
                // reused. Otherwise the not-loaded toast shows.
                if (activity.saved) {
                    Toast.makeText(activity, R.string.msg_save_image_ok, Toast.LENGTH_SHORT).show();
                    // Each successful save increments a counter in SendPerfPrefs, and
                    // shouldShowShareDialog then decides whether rateDialog is shown.
                    SendPerfPrefs.incrementShareSaveTime(activity);
                    if (SendPerfPrefs.shouldShowShareDialog(activity)) {
                        if (activity.rateDialog == null) {
                            activity.rateDialog = new AnimatedDialog(activity, false);
                        }
                        activity.rateDialog.dismissAndReshow();
                    }
                    break;
                }
                Toast.makeText(activity, R.string.msg_image_not_load, Toast.LENGTH_SHORT).show();
                break;

            case 1:
                int mode = msg.arg1;
                // arg1 must be a View visibility constant such as View.VISIBLE or View.GONE.
                activity.stickerPanelView.setVisibility(mode);
                break;
            case 2:
                activity.stickerTabGroup.clearCheck();
                break;
        }
    }
}
