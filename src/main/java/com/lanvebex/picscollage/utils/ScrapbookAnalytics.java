/*
 * Reports scrapbook-editor actions to Umeng analytics. Each public method hands a fixed
 * "scrapbook_edit_" name to sendScrapbookEvent, which sends it as the label under the shared
 * "Scrapbook" event id. There is no free-form method here, so every label this class can send is
 * spelled out in its own method, and new actions need a new one.
 */
package com.lanvebex.picscollage.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class ScrapbookAnalytics {

    private final static String TAG = "Scrapbook";
    /**
     * Because the three-argument onEvent is used, "Scrapbook" is the event id for all calls and
     * eventName only the label.
     */
    private static void sendScrapbookEvent(Context context, String eventName){
        MobclickAgent.onEvent(context, TAG, eventName);
    }

    public static void logEditAdjust(Context context){
        sendScrapbookEvent(context, "scrapbook_edit_adjust");
    }

    public static void logEditFilters(Context context){
        sendScrapbookEvent(context, "scrapbook_edit_filters");
    }

    public static void logEditPatterns(Context context){
        sendScrapbookEvent(context, "scrapbook_edit_patterns");
    }

    public static void logEditStickers(Context context){
        sendScrapbookEvent(context, "scrapbook_edit_stickers");
    }

    public static void logEditFonts(Context context){
        sendScrapbookEvent(context, "scrapbook_edit_fonts");
    }

    public static void logEditFrames(Context context){
        sendScrapbookEvent(context, "scrapbook_edit_frames");
    }

    public static void logEditShareSave(Context context){
        sendScrapbookEvent(context, "scrapbook_edit_share_save");
    }

    public static void logEditShareInstagram(Context context){
        sendScrapbookEvent(context, "scrapbook_edit_share_instagram");
    }

    public static void logEditShareFacebook(Context context){
        sendScrapbookEvent(context, "scrapbook_edit_share_facebook");
    }

    public static void logEditShareMore(Context context){
        sendScrapbookEvent(context, "scrapbook_edit_share_more");
    }

}
