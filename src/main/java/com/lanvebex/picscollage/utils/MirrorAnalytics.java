/*
 * Reports mirror-editor actions to Umeng analytics. All methods pass through sendMirrorEvent,
 * which sends the fixed "Mirror" string as the event id and the given name as the label. logEvent
 * and logTaggedEvent forward any caller-supplied name, while the remaining methods each send one
 * fixed "mirror_edit_" label. New tracked actions follow the same pattern of one method per label.
 */
package com.lanvebex.picscollage.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class MirrorAnalytics {
    private static final String TAG = "Mirror";

    /**
     * Every call shares the "Mirror" id, so reports separate mirror actions only by the label
     * passed here.
     */
    private static void sendMirrorEvent(Context context, String eventName){
        MobclickAgent.onEvent(context, TAG, eventName);
    }
    public static void logEvent(Context context, String eventId){
        sendMirrorEvent(context, eventId);
    }
    /**
     * Behaves exactly like logEvent: both send eventId as a label under "Mirror".
     */
    public static void logTaggedEvent(Context context, String eventId){
        sendMirrorEvent(context, eventId);
    }

    public static void logEditFilters(Context context){
        sendMirrorEvent(context, "mirror_edit_filters");
    }

    public static void logEditRatio(Context context){
        sendMirrorEvent(context, "mirror_edit_ratio");
    }

    public static void logEditMove(Context context){
        sendMirrorEvent(context, "mirror_edit_move");
    }

    public static void logEditCrop(Context context){
        sendMirrorEvent(context, "mirror_edit_crop");
    }

    public static void logEditShareSave(Context context){
        sendMirrorEvent(context, "mirror_edit_share_save");
    }

    public static void logEditShareInstagram(Context context){
        sendMirrorEvent(context, "mirror_edit_share_instagram");
    }

    public static void logEditShareFacebook(Context context){
        sendMirrorEvent(context, "mirror_edit_share_facebook");
    }

    public static void logEditShareMore(Context context){
        sendMirrorEvent(context, "mirror_edit_share_more");
    }


}
