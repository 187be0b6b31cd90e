package com.lanvebex.picscollage.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts from a string resource or a plain message, defaulting to LENGTH_SHORT when no
 * duration is given.
 */
public class ToastUtil {

	public static void showToast(Context context, int resStringID) {
		showToast(context, resStringID, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, int resStringID, int length) {
		// The context is passed straight to Toast.makeText, so the usual Toast threading rules
		// apply.
		Toast.makeText(context, resStringID, length).show();
	}

	public static void showToast(Context context, String msg, int length) {
		Toast.makeText(context, msg, length).show();
	}
}
