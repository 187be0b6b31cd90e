// Stand-in for the maker's layout library: remembers the module configured last, which its category screen shows.
package com.nordetix.layoutlib;

import android.content.Context;

import com.nordetix.layoutlib.manager.LayoutConfig;

public class LayoutLib {

    private static LayoutConfig config;

    public static void init(Context context, LayoutConfig layoutConfig) {
        config = layoutConfig;
    }

    public static LayoutConfig getConfig() {
        return config;
    }
}
