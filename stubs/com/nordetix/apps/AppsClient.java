// Stand-in for the maker's apps client (its server is not available): start() does nothing.
package com.nordetix.apps;

import android.content.Context;

public class AppsClient {

    private static AppsClient instance;

    private AppsClient() {
    }

    public static synchronized AppsClient getInstance(Context context) {
        if (instance == null) {
            instance = new AppsClient();
        }
        return instance;
    }

    public void start() {
    }
}
