/*
 * Forwards a double tap to the sticker view's listener, but only when a sticker is selected and
 * its view is a TextView. Image stickers and taps with no selection are ignored.
 */
package com.nordetix.sticker.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

class StickerDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    final StickerView view;

    StickerDoubleTapListener(StickerView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The base result is returned whether or not the listener was called.
        if (view.listener != null && view.selectedSticker != null && view.selectedSticker.getView() instanceof TextView) {
            view.listener.onStickerDoubleTapped(view.selectedSticker);
        }

        return super.onDoubleTap(e);
    }
}
