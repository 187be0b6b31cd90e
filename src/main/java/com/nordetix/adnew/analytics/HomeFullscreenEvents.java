/*
 * Reports analytics events for one fullscreen ad placement through Umeng's MobclickAgent. Each
 * public method passes a fixed name to logEvent, which sends it under the shared "HomeFullscreen"
 * key. The names cover request, impression and click for three ad sources.
 */
package com.nordetix.adnew.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class HomeFullscreenEvents {

    /**
     * A null context skips reporting rather than throwing, so a missing context costs one event
     * and nothing else.
     */
    private static void logEvent(Context context, String eventName) {
        if (context != null) {
            MobclickAgent.onEvent(context, "HomeFullscreen", eventName);
        }
    }

    /**
     * The group-key prefix on every name keeps these events apart from other placements' identical
     * actions.
     */
    public static void sendSmaatoRequest(Context context) {
        logEvent(context, "HomeFullscreen_Smaato_request");
    }

    public static void sendSmaatoImpression(Context context) {
        logEvent(context, "HomeFullscreen_Smaato_impression");
    }

    public static void sendSmaatoClick(Context context) {
        logEvent(context, "HomeFullscreen_Smaato_click");
    }

    public static void sendFbRequest(Context context) {
        logEvent(context, "HomeFullscreen_FB_request");
    }

    public static void sendFbImpression(Context context) {
        logEvent(context, "HomeFullscreen_FB_impression");
    }

    public static void sendFbClick(Context context) {
        logEvent(context, "HomeFullscreen_FB_click");
    }

    public static void sendAdmobNoFloorRequest(Context context) {
        logEvent(context, "HomeFullscreen_AdmobNoFloor_request");
    }

    public static void sendAdmobNoFloorImpression(Context context) {
        logEvent(context, "HomeFullscreen_AdmobNoFloor_impression");
    }

    public static void sendAdmobNoFloorClick(Context context) {
        logEvent(context, "HomeFullscreen_AdmobNoFloor_click");
    }
}
