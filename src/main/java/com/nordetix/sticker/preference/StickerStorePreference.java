/*
 * Keeps the sticker store's fetch language and time in sticker_store.
 */
package com.nordetix.sticker.preference;

public class StickerStorePreference extends StorePreference {
    public StickerStorePreference() {
        super("sticker_store");
    }
}
