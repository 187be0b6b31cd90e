// Stand-in for the font manager of the maker's font poster module: it has no fonts of its own to load.
package com.nordetix.rcfont.core;

import android.content.Context;

public class FontManager {

    private static FontManager instance;

    public static synchronized FontManager getInstance(Context context) {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public void init(Context context) {
    }
}
