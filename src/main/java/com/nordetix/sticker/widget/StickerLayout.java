package com.nordetix.sticker.widget;

import android.content.Context;

import com.nordetix.sticker.bean.Sticker;

/**
 * The StickerView under the names the collage editor uses.
 */
public class StickerLayout extends StickerView {

    public StickerLayout(Context context) {
        super(context);
    }

    public void removeSticker(Sticker sticker) {
        removeSticker(sticker.getContainer());
    }

    /** Selects the container (null deselects) without telling the listener. */
    public void setCurrentSticker(StickerViewContainer cont) {
        setSelectedSticker(cont);
    }
}
