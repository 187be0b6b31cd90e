/*
 * Reports analytics events for one native ad placement through Umeng's MobclickAgent. Each public
 * method sends a fixed name through logEvent under the "ShareNative" key, covering request,
 * impression and click for two ad sources.
 */
package com.nordetix.adnew.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class ShareNativeEvents {

    /**
     * A null context makes the call a no-op instead of an exception.
     */
    private static void logEvent(Context context, String eventName) {
        if (context != null) {
            MobclickAgent.onEvent(context, "ShareNative", eventName);
        }
    }

    /**
     * The name carries the group prefix so it cannot collide with other placements.
     */
    public static void sendFbRequest(Context context) {
        logEvent(context, "ShareNative_FB_request");
    }

    public static void sendFbImpression(Context context) {
        logEvent(context, "ShareNative_FB_impression");
    }

    public static void sendFbClick(Context context) {
        logEvent(context, "ShareNative_FB_click");
    }

    public static void sendAdmobNoFloorRequest(Context context) {
        logEvent(context, "ShareNative_AdmobNoFloor_request");
    }

    public static void sendAdmobNoFloorImpression(Context context) {
        logEvent(context, "ShareNative_AdmobNoFloor_impression");
    }

    public static void sendAdmobNoFloorClick(Context context) {
        logEvent(context, "ShareNative_AdmobNoFloor_click");
    }
}
