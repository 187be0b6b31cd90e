/*
 * Sends the exit-dialog native ad's request, impression and click stages to Umeng as one
 * QuitNative event, told apart only by the label string.
 */
package com.nordetix.ad.tracking;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class QuitNativeReporter {

    /**
     * Each public method passes a fixed label here.
     */
    private static void sendQuitNativeEvent(Context context, String label) {
        MobclickAgent.onEvent(context, "QuitNative", label);
    }


    public static void logQuitNativeRequest(Context context) {
        sendQuitNativeEvent(context, "QuitNative_FB_request");
    }

    public static void logQuitNativeImpression(Context context) {
        sendQuitNativeEvent(context, "QuitNative_FB_impression");
    }

    public static void logQuitNativeClick(Context context) {
        sendQuitNativeEvent(context, "QuitNative_FB_click");
    }

}
