/*
 * Runs on the activity's thread to handle messages sent from other work. Every message first hides
 * the progress layout, and then its what code picks an action: 0 reports the save result, 1 sets
 * the sticker panel's visibility, and 2 clears the sticker tab check.
 */
package com.lanvebex.picscollage.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.utils.SendPerfPrefs;
import com.lanvebex.picscollage.view.AnimatedDialog;

class SingleMessageHandler extends Handler
{

    final SingleActivity activity;

    SingleMessageHandler(SingleActivity singleactivity)
    {
        activity = singleactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // This runs before the switch, so every message hides the progress layout, including
        // unknown codes.
        activity.progressLayout.setVisibility(View.GONE);
        switch (message.what)
        {
        case 0:
            // saved decides which of two toasts is shown; only this path counts a share or save and
            // may show the share dialog.
            if (activity.saved)
            {
                Toast.makeText(activity, R.string.single_save_ok, Toast.LENGTH_SHORT).show();
                SendPerfPrefs.incrementShareSaveTime(activity);
                if (SendPerfPrefs.shouldShowShareDialog(activity))
                {
                    if (activity.rateDialog == null)
                    {
                        // The dialog is created the first time it is needed and then reused on
                        // later saves.
                        activity.rateDialog = new AnimatedDialog(activity, false);
                    }
                    // The dialog is shown only after a successful save, and only when the share
                    // counter says it is due.
                    activity.rateDialog.dismissAndReshow();
                }
                break;
            }
            Toast.makeText(activity, R.string.single_save_failed, Toast.LENGTH_SHORT).show();
            break;
        case 1:
            // arg1 is passed straight to setVisibility, so the sender must use a View visibility
            // constant.
            int visibility = message.arg1;
            activity.stickerPanel.setVisibility(visibility);
            break;
        case 2:
            activity.stickerTabGroup.clearCheck();
            break;
        case 3:
            int j = message.arg1;
            break;
        default:
            break;
        }
    }
}
