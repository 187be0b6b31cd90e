package com.nordetix.sticker.widget;

import android.view.View;

import com.nordetix.sticker.bean.StickerDst;

/**
 * The StickerViewContainer under the name the scrapbook editor uses; StickerView makes its
 * containers as StickerElements.
 */
public class StickerElement extends StickerViewContainer {

    public StickerElement(StickerView stickerView, View view, StickerDst dst) {
        super(stickerView, view, dst);
    }
}
