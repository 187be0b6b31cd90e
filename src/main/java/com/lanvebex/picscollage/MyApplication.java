/*
 * Sets itself as the static instance returned by all three static accessors, puts the shared image
 * loader from ImageLoaderManager in a public static field and registers an in-app notification
 * handler with the push service. Activities passed to addActivity stay listed until exitApp
 * finishes each unfinished one and empties the list.
 */
package com.lanvebex.picscollage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gcm.RCPushService;
import com.lanvebex.picscollage.manager.ImageLoaderManager;
import com.lanvebex.picscollage.notification.AppNotificationOperation;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the app context, the shared image loader and the open activities.
 */
public class MyApplication extends Application {

	/**
	 * Null until onCreate runs.
	 */
	private static MyApplication instance;

	public static ImageLoader imageLoader;

	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		imageLoader = ImageLoaderManager.getInstance().getImageLoader();
		RCPushService.setInappOperation(new AppNotificationOperation());
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** Finishes every activity the app opened. */
	public void exitApp() {
		// Activities already finishing are skipped so finish is not called on them again.
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
