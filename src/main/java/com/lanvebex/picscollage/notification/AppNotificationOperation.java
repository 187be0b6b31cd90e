/*
 * Supplies the app's notification pieces through the GCM in-app operation interface. The active
 * pending intent and the local notification both open SplashActivity with a launcher MAIN intent
 * in a new task, wrapped as an immutable PendingIntent with request code 0. The new-material and
 * jump intents are not provided and return null. The local notification pairs the app icon bitmap
 * with the ticker string and the first notification content string.
 */
package com.lanvebex.picscollage.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gcm.NotificationInfo;
import com.google.android.gcm.RCGcmInappOperation;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.activity.SplashActivity;

public class AppNotificationOperation implements RCGcmInappOperation {

	public AppNotificationOperation(){
		
	}

	@Override
	public PendingIntent getIntentActive(Context context) {
		Intent introductionIntent = new Intent();
		introductionIntent.setAction("android.intent.action.MAIN");
		introductionIntent.setClass(context, SplashActivity.class);
		introductionIntent.addCategory("android.intent.category.LAUNCHER");
		// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context outside any task, such as
		// a notification.
		introductionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// With request code 0 and an equal intent, this and getLocalActiveNotificationInfo resolve
		// to the same PendingIntent.
		PendingIntent pendingInt = PendingIntent.getActivity(context, 0, introductionIntent, PendingIntent.FLAG_IMMUTABLE);
		return pendingInt;
	}

	@Override
	public PendingIntent getIntentNewMaterial(Context context) {
		// No new-material intent is offered, so callers receive null.
		return null;
	}

	@Override
	public Intent getJumpIntentActivity(Context context) {
		return null;
	}

	@Override
	public Intent getJumpIntentNewMatrial(Context context) {
		return null;
	}

	@Override
	public NotificationInfo getLocalActiveNotificationInfo(Context context) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.app_icon);
		Intent introductionIntent = new Intent();
		introductionIntent.setAction("android.intent.action.MAIN");
		introductionIntent.setClass(context, SplashActivity.class);
		introductionIntent.addCategory("android.intent.category.LAUNCHER");
		introductionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingInt = PendingIntent.getActivity(context, 0, introductionIntent, PendingIntent.FLAG_IMMUTABLE);
		return new NotificationInfo(pendingInt, context.getResources().getString(R.string.ticker),
				context.getResources().getString(R.string.notification_tinker_content_1), bitmap);
	}

	@Override
	public int getIconDrawableId() {
		// The same drawable is decoded into the notification bitmap in
		// getLocalActiveNotificationInfo.
		return R.drawable.app_icon;		
	}

}
