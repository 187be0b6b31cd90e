/*
 * Reports collage-editor actions to Umeng analytics. Every public method funnels into
 * sendCollageEvent, which passes the fixed "Collage" string as the event id and the specific name
 * as the label. All collage events therefore group under one id and are told apart by label.
 * logEvent takes any caller-supplied name, and the other methods each send one fixed
 * "collage_edit_" label, so adding a new tracked action means adding one more such method.
 */
package com.lanvebex.picscollage.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class CollageAnalytics {
    private final static String TAG = "Collage";
    /**
     * Uses the three-argument onEvent, so eventName becomes a label under the "Collage" id rather
     * than an event id of its own.
     */
    private static void sendCollageEvent(Context context, String eventName){
        MobclickAgent.onEvent(context, TAG, eventName);
    }
    /**
     * eventId is sent as a label under "Collage", the same way the fixed-name methods send theirs.
     */
    public static void logEvent(Context context, String eventId){
        sendCollageEvent(context, eventId);
    }

    public static void logEditAdjust(Context context){
        sendCollageEvent(context, "collage_edit_adjust");
    }

    public static void logEditFilters(Context context){
        sendCollageEvent(context, "collage_edit_filters");
    }

    public static void logEditPatterns(Context context){
        sendCollageEvent(context, "collage_edit_patterns");
    }

    public static void logEditStickers(Context context){
        sendCollageEvent(context, "collage_edit_stickers");
    }

    public static void logEditFonts(Context context){
        sendCollageEvent(context, "collage_edit_fonts");
    }

    public static void logEditFrames(Context context){
        sendCollageEvent(context, "collage_edit_frames");
    }

    public static void logEditShareSave(Context context){
        sendCollageEvent(context, "collage_edit_share_save");
    }

    public static void logEditShareInstagram(Context context){
        sendCollageEvent(context, "collage_edit_share_instagram");
    }

    public static void logEditShareFacebook(Context context){
        sendCollageEvent(context, "collage_edit_share_facebook");
    }

    public static void logEditShareMore(Context context){
        sendCollageEvent(context, "collage_edit_share_more");
    }

}
