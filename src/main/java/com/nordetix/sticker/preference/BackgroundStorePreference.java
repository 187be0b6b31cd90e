/*
 * Keeps the background store's fetch language and time in background_store.
 */
package com.nordetix.sticker.preference;

public class BackgroundStorePreference extends StorePreference {
    public BackgroundStorePreference() {
        super("background_store");
    }
}
