// Small working replacement of the maker's app helper (not served): the id the store servers know the app by.
package com.nordetix.moreapp.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    /** The installed package name of the app. */
    public static String getAppId(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).packageName;
    }
}
