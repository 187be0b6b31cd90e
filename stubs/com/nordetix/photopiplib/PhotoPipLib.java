// Stand-in for the maker's photo pip module: configures the layout library with its name.
package com.nordetix.photopiplib;

import android.content.Context;

import com.nordetix.layoutlib.LayoutLib;
import com.nordetix.layoutlib.manager.LayoutConfigBuilder;

public class PhotoPipLib {

    public static void init(Context context) {
        LayoutLib.init(context, new LayoutConfigBuilder(context).setName("PhotoPip").setType(1).build());
    }
}
