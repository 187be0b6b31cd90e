/*
 * Queries the device: whether a package is installed, and which SDK level the platform runs.
 */
package com.lanvebex.picscollage.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceUtil {
    public static boolean isPackageInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            // A successful lookup returns true. A missing package throws NameNotFoundException,
            // which is printed and turned into false.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName,
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static int getSdkVersion() {
        int version = 0;
        try {
            // SDK_INT is already an int, so the boxing here cannot throw and the catch never runs.
            version = Integer.valueOf(Build.VERSION.SDK_INT);
        } catch (NumberFormatException e) {
        }
        return version;

    }
}
