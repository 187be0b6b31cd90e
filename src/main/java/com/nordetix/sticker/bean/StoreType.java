/*
 * Maps an integer store type to a new preference object for either stickers or backgrounds.
 */
package com.nordetix.sticker.bean;

import com.nordetix.sticker.preference.BackgroundStorePreference;
import com.nordetix.sticker.preference.StickerStorePreference;
import com.nordetix.sticker.preference.StorePreference;

public class StoreType{
    public static final int TYPE_STICKER = 0;
    public static final int TYPE_BACKGROUND = 1;

    /**
     * Each call builds a fresh preference; any type other than 0 or 1 falls through the switch and
     * gets null.
     */
    public static StorePreference getPreference(int type){
        StorePreference preference = null;
        switch (type) {
            case TYPE_STICKER:
                preference = new StickerStorePreference();
                break;
            case TYPE_BACKGROUND:
                preference = new BackgroundStorePreference();
                break;
        }
        return preference;
    }
}
