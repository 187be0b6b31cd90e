/*
 * Sends one Umeng event with the given id and no label.
 */
package com.lanvebex.picscollage.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsUtils {
	public static void logEvent(Context context , String eventId){
		MobclickAgent.onEvent(context, eventId);
	}
}
