package com.lanvebex.picscollage.utils;

import android.content.Context;

/**
 * Stores the share-save counter and a flag that can disable the dialog in the
 * "picscollage_send_perf" preferences file. shouldShowShareDialog combines the two to decide
 * whether the share dialog is shown.
 */
public class SendPerfPrefs {
	private static final String NAME = "picscollage_send_perf";

	private static final String KEY_SHARE_SAVE_TIME = "key_share_save_time";
	private static final String KEY_HOME_START_TIME = "key_home_start_time";
	private static final String KEY_IS_DIALOG_CAN_SHOW = "key_is_dialog_can_show";

	public static void disableDialog(Context context) {
		PrefsUtil.putBoolean(context, NAME, KEY_IS_DIALOG_CAN_SHOW, false);
	}

	private static boolean isDialogEnabled(Context context) {
		return PrefsUtil.getBoolean(context, NAME, KEY_IS_DIALOG_CAN_SHOW,
				true);
	}

	public static void resetHomeStartTime(Context context) {
		PrefsUtil.putLong(context, NAME, KEY_HOME_START_TIME, 0);
	}

	public static void resetShareSaveTime(Context context) {
		PrefsUtil.putLong(context, NAME, KEY_SHARE_SAVE_TIME, 0);
	}

	public static void incrementShareSaveTime(Context context) {
		long count = getShareSaveTime(context);
		// Any stored count of 1 or more is reset to 0 before the increment. So unset (read as 2),
		// 0 and 1 all become 1 after the call.
		if (count >= 1) {
			count = 0;
		}
		count++;
		PrefsUtil.putLong(context, NAME, KEY_SHARE_SAVE_TIME, count);
	}

	public static long getShareSaveTime(Context context) {
		// The default of 2 means a fresh install never shows the dialog until the first increment.
		return PrefsUtil.getLong(context, NAME, KEY_SHARE_SAVE_TIME, 2);
	}

	public static boolean shouldShowShareDialog(Context context) {
		long shareSaveTime = SendPerfPrefs.getShareSaveTime(context);

		// The dialog shows only while it is enabled and the counter is exactly 1. After a reset to
		// 0 it stays hidden until the next increment.
		return SendPerfPrefs.isDialogEnabled(context)
				&& shareSaveTime == 1;
	}

}
