/*
 * Reports single-photo editor actions to Umeng analytics. All methods pass through
 * sendSingleEvent, which uses the fixed "Single" string as the event id and the given name as the
 * label. logEvent forwards any caller-supplied name, and the other methods each send one fixed
 * "single_edit_" label for editing or sharing actions.
 */
package com.lanvebex.picscollage.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class SingleAnalytics {

    private final static String TAG = "Single";
    /**
     * Because the three-argument onEvent is used, "Single" is the event id for all calls and
     * eventName only the label.
     */
    private static void sendSingleEvent(Context context, String eventName){
        MobclickAgent.onEvent(context, TAG, eventName);
    }

    /**
     * The free-form eventId still goes out as a label under "Single", not as its own event id.
     */
    public static void logEvent(Context context, String eventId){
        sendSingleEvent(context, eventId);
    }

    public static void logEditAdjust(Context context){
        sendSingleEvent(context, "single_edit_adjust");
    }

    public static void logEditPatterns(Context context){
        sendSingleEvent(context, "single_edit_patterns");
    }

    public static void logEditFilters(Context context){
        sendSingleEvent(context, "single_edit_filters");
    }

    public static void logEditFonts(Context context){
        sendSingleEvent(context, "single_edit_fonts");
    }

    public static void logEditStickers(Context context){
        sendSingleEvent(context, "single_edit_stickers");
    }

    public static void logEditFrames(Context context){
        sendSingleEvent(context, "single_edit_frames");
    }

    public static void logEditShareSave(Context context){
        sendSingleEvent(context, "single_edit_share_save");
    }

    public static void logEditShareInstagram(Context context){
        sendSingleEvent(context, "single_edit_share_instagram");
    }

    public static void logEditShareFacebook(Context context){
        sendSingleEvent(context, "single_edit_share_facebook");
    }

    public static void logEditShareMore(Context context){
        sendSingleEvent(context, "single_edit_share_more");
    }

}
