package com.nordetix.sticker.widget;

/**
 * Callbacks from StickerView. onStickerSelected gets null when the selection is cleared, and
 * onStickerDeleted only reports the request.
 * The scrapbook editor takes the same callbacks under the StickerElement names
 * (onStickerClick, onStickerDeleteClick, onStickerSelected(StickerElement)).
 */
public interface StickerEventListener {
    /**
     * 删除操作
     *
     * @param cont 容器
     */
    default void onStickerDeleted(StickerViewContainer cont) {
        onStickerDeleteClick((StickerElement) cont);
    }

    /**
     * 点击
     *
     * @param cont 容器
     */
    default void onStickerSelected(StickerViewContainer cont) {
        onStickerClick((StickerElement) cont);
    }

    /**
     * 双击
     *
     * @param cont 容器
     */
    default void onStickerDoubleTapped(StickerViewContainer cont) {
        onStickerSelected((StickerElement) cont);
    }

    default void onStickerDeleteClick(StickerElement sticker) {
    }

    default void onStickerClick(StickerElement sticker) {
    }

    default void onStickerSelected(StickerElement sticker) {
    }
}
