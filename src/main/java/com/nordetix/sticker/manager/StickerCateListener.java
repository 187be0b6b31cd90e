package com.nordetix.sticker.manager;

import com.nordetix.sticker.bean.StickerCate;

import java.util.List;

/**
 * Told on the main thread when StickerCateManager has loaded the categories of its type.
 */
public interface StickerCateListener {
    void onCatesLoaded(List<StickerCate> cates);
}
