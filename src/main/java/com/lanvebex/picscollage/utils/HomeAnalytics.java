/*
 * Reports which home-screen entries the user taps to Umeng analytics. Each public method calls
 * sendHomeEvent with its own fixed "home_" name, which is sent as the label under the shared
 * "Home" event id. Adding a new entry point only needs one more method with its own name.
 */
package com.lanvebex.picscollage.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class HomeAnalytics {
    private static final String TAG = "Home";
    /**
     * The three-argument onEvent keeps "Home" as the event id for every call, so only the label
     * tells the entries apart.
     */
    private static void sendHomeEvent(Context context, String eventName){
        MobclickAgent.onEvent(context, TAG, eventName);
    }

    public static void logBlend(Context context){
        sendHomeEvent(context, "home_blend");
    }

    public static void logFont(Context context){
        sendHomeEvent(context, "home_font");
    }

    public static void logBlendPro(Context context){
        sendHomeEvent(context, "home_blendpro");
    }

    public static void logCollage(Context context){
        sendHomeEvent(context, "home_collage");
    }

    public static void logMirror(Context context){
        sendHomeEvent(context, "home_mirror");
    }

    public static void logScrapbook(Context context){
        sendHomeEvent(context, "home_scrapbook");
    }

    public static void logSingle(Context context){
        sendHomeEvent(context, "home_single");
    }
    public static void logCamera(Context context){ sendHomeEvent(context, "home_camera");}
    public static void logPip(Context context){ sendHomeEvent(context, "home_pip");}
    public static void logSidebar(Context context){ sendHomeEvent(context, "home_sidebar");}
    public static void logShop(Context context){ sendHomeEvent(context, "home_shop");}
}
