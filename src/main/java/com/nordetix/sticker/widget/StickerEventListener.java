package com.nordetix.sticker.widget;

/**
 * Callbacks from StickerView. onStickerSelected gets null when the selection is cleared, and
 * onStickerDeleted only reports the request.
 */
public interface StickerEventListener {
    /**
     * 删除操作
     *
     * @param cont 容器
     */
    void onStickerDeleted(StickerViewContainer cont);

    /**
     * 点击
     *
     * @param cont 容器
     */
    void onStickerSelected(StickerViewContainer cont);

    /**
     * 双击
     *
     * @param cont 容器
     */
    void onStickerDoubleTapped(StickerViewContainer cont);

}
