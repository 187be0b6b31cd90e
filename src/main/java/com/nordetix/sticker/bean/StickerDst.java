package com.nordetix.sticker.bean;

import android.graphics.Rect;

/**
 * Where a sticker view is laid out in its StickerView, with the rotation it starts from.
 */
public class StickerDst {
    private Rect dst;
    private int rotation;

    public StickerDst(Rect dst, int rotation) {
        this.dst = dst;
        this.rotation = rotation;
    }

    public Rect getDst() {
        return dst;
    }

    public int getRotation() {
        return rotation;
    }
}
