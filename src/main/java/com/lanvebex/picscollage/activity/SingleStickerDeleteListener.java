/*
 * Handles a button press in the sticker delete dialog. A positive answer removes the sticker given
 * to the constructor and updates sticker visibility.
 */
package com.lanvebex.picscollage.activity;

import android.content.DialogInterface;

import com.nordetix.sticker.widget.StickerViewContainer;

class SingleStickerDeleteListener
    implements android.content.DialogInterface.OnClickListener
{

    final SingleActivity activity;
    /**
     * The sticker is fixed when the dialog is built, so the delete applies to that sticker even if
     * the selection changes later.
     */
    final StickerViewContainer sticker;

    SingleStickerDeleteListener(SingleActivity singleactivity, StickerViewContainer stickerviewcontainer)
    {
        activity = singleactivity;
        sticker = stickerviewcontainer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Only a confirm removes the sticker, and any other button leaves it.
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            activity.stickerManager.removeSticker(sticker);
            // The visibility update runs only when a sticker was actually removed.
            activity.updateStickerVisibility(false);
        }
    }
}
