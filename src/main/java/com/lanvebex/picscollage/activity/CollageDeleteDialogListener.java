package com.lanvebex.picscollage.activity;

import android.content.DialogInterface;

import com.nordetix.sticker.widget.StickerViewContainer;

class CollageDeleteDialogListener implements DialogInterface.OnClickListener {
    final CollageActivity activity;
    final StickerViewContainer sticker;

    CollageDeleteDialogListener(CollageActivity activity, StickerViewContainer sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    /**
     * Only the positive button deletes. After removal, editing is switched off and the next menu item
     * is updated for the remaining images and stickers.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.stickerManager.removeSticker(sticker);
            activity.setEditingEnabled(false);
            activity.updateNextMenuItem();
        }
    }
}
