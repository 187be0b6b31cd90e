/*
 * Reports analytics events for one fullscreen ad placement through Umeng's MobclickAgent. Each
 * public method passes a fixed event name to logEvent, which sends it under the shared
 * "PreviewBackFullscreen" key. The names cover request, impression and click for each of three ad
 * sources.
 */
package com.nordetix.adnew.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class PreviewBackFullscreenEvents {

    /**
     * A null context drops the event silently instead of throwing, so callers need no null check
     * of their own.
     */
    private static void logEvent(Context context, String eventName) {
        if (context != null) {
            MobclickAgent.onEvent(context, "PreviewBackFullscreen", eventName);
        }
    }

    /**
     * Each name repeats the group key as a prefix, keeping it distinct from other placement
     * classes' events.
     */
    public static void sendSmaatoRequest(Context context) {
        logEvent(context, "PreviewBackFullscreen_Smaato_request");
    }

    public static void sendSmaatoImpression(Context context) {
        logEvent(context, "PreviewBackFullscreen_Smaato_impression");
    }

    public static void sendSmaatoClick(Context context) {
        logEvent(context, "PreviewBackFullscreen_Smaato_click");
    }

    public static void sendFbRequest(Context context) {
        logEvent(context, "PreviewBackFullscreen_FB_request");
    }

    public static void sendFbImpression(Context context) {
        logEvent(context, "PreviewBackFullscreen_FB_impression");
    }

    public static void sendFbClick(Context context) {
        logEvent(context, "PreviewBackFullscreen_FB_click");
    }

    public static void sendAdmobNoFloorRequest(Context context) {
        logEvent(context, "PreviewBackFullscreen_AdmobNoFloor_request");
    }

    public static void sendAdmobNoFloorImpression(Context context) {
        logEvent(context, "PreviewBackFullscreen_AdmobNoFloor_impression");
    }

    public static void sendAdmobNoFloorClick(Context context) {
        logEvent(context, "PreviewBackFullscreen_AdmobNoFloor_click");
    }
}
