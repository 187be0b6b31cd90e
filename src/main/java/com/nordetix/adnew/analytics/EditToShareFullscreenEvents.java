/*
 * Reports analytics events for one fullscreen ad placement through Umeng's MobclickAgent. Each
 * public method hands a fixed event name to logEvent, which sends it under the shared
 * "EditToShareFullscreen" key. Request, impression and click are covered for each of three ad
 * sources.
 */
package com.nordetix.adnew.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EditToShareFullscreenEvents {

    /**
     * When the context is null the event is dropped without an error, so callers need not check it
     * first.
     */
    private static void logEvent(Context context, String eventName) {
        if (context != null) {
            MobclickAgent.onEvent(context, "EditToShareFullscreen", eventName);
        }
    }

    /**
     * Names are prefixed with the group key, which keeps them distinct from the matching events of
     * other placements.
     */
    public static void sendSmaatoRequest(Context context) {
        logEvent(context, "EditToShareFullscreen_Smaato_request");
    }

    public static void sendSmaatoImpression(Context context) {
        logEvent(context, "EditToShareFullscreen_Smaato_impression");
    }

    public static void sendSmaatoClick(Context context) {
        logEvent(context, "EditToShareFullscreen_Smaato_click");
    }

    public static void sendFbRequest(Context context) {
        logEvent(context, "EditToShareFullscreen_FB_request");
    }

    public static void sendFbImpression(Context context) {
        logEvent(context, "EditToShareFullscreen_FB_impression");
    }

    public static void sendFbClick(Context context) {
        logEvent(context, "EditToShareFullscreen_FB_click");
    }

    public static void sendAdmobNoFloorRequest(Context context) {
        logEvent(context, "EditToShareFullscreen_AdmobNoFloor_request");
    }

    public static void sendAdmobNoFloorImpression(Context context) {
        logEvent(context, "EditToShareFullscreen_AdmobNoFloor_impression");
    }

    public static void sendAdmobNoFloorClick(Context context) {
        logEvent(context, "EditToShareFullscreen_AdmobNoFloor_click");
    }
}
