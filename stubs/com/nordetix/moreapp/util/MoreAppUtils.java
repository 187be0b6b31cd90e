// Stand-in for the maker's more-apps helper: store and business pages open as plain view intents.
package com.nordetix.moreapp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MoreAppUtils {

    /** The key is used as given. */
    public static String getApiKey(Context context, String key) {
        return key;
    }

    public static void openMarket(Context context, String packageName) {
        MarketUtils.openMarket(context, packageName);
    }

    /** Opens the maker's business page, tagged with where it was opened from. */
    public static void openBusinessPage(Context context, String from) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://business.example/?from=" + from));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
