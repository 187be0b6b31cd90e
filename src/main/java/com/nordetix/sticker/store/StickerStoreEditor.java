package com.nordetix.sticker.store;

import com.nordetix.sticker.bean.StickerCate;

import java.util.List;

/**
 * Writes to the category store.
 */
public interface StickerStoreEditor {
    /** Drops every category of the type. */
    void clear(int type);

    /** Inserts the categories, replacing those with the same id and type. */
    void save(List<StickerCate> cates);
}
