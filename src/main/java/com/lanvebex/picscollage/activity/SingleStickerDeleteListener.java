package com.lanvebex.picscollage.activity;

import android.content.DialogInterface;

import com.nordetix.sticker.widget.StickerViewContainer;

class SingleStickerDeleteListener
    implements android.content.DialogInterface.OnClickListener
{

    final SingleActivity activity;
    final StickerViewContainer sticker;

    SingleStickerDeleteListener(SingleActivity singleactivity, StickerViewContainer stickerviewcontainer)
    {
        activity = singleactivity;
        sticker = stickerviewcontainer;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // -1 is DialogInterface.BUTTON_POSITIVE; only a confirm removes the sticker, and any other
        // button leaves it.
        if (i == -1)
        {
            activity.stickerManager.removeSticker(sticker);
            activity.updateStickerVisibility(false);
        }
    }
}
