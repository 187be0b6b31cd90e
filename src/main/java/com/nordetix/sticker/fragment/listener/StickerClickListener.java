package com.nordetix.sticker.fragment.listener;

/**
 * Implemented by the activity hosting StickerListFragment; gets the path of the tapped sticker.
 */
public interface StickerClickListener {
    void onStickerClick(String path);
}
