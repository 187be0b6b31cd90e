// Stand-in for the maker's apps library initialiser: there is nothing to set up here.
package com.nordetix.apps.core;

import android.content.Context;

public class AppInitializer {

    public static void init(Context context) {
    }
}
