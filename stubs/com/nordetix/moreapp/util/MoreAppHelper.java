// Stand-in for the maker's more-apps helper (second name of MoreAppUtils.getApiKey).
package com.nordetix.moreapp.util;

import android.content.Context;

public class MoreAppHelper {

    public static String getApiKey(Context context, String key) {
        return MoreAppUtils.getApiKey(context, key);
    }
}
