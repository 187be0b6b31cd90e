/*
 * A lazily created single instance whose getVersion reads the app's versionCode from the package
 * manager on every call.
 */
package com.lanvebex.picscollage.sticker;

import android.content.pm.PackageManager;

import com.lanvebex.picscollage.MyApplication;

/**
 * The version the app reports to its content servers: the app's version code.
 */
public class StickerVersionManager {
    private static StickerVersionManager instance;

    public static StickerVersionManager getInstance() {
        if (instance == null) {
            instance = new StickerVersionManager();
        }
        return instance;
    }

    public int getVersion() {
        // If the app's own package is not found, the version is reported as 0.
        try {
            return MyApplication.getContext().getPackageManager()
                    .getPackageInfo(MyApplication.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
