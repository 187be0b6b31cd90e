/*
 * Reports whether the newest font id known from the server is greater than the newest one the user
 * has been shown. Both ids are stored in the "font_update" preferences. For example, server 12 and
 * shown 10 give true, while two unset ids both read as 0 and give false.
 */
package com.lanvebex.picscollage.manager;

import android.content.Context;

import com.lanvebex.picscollage.MyApplication;
import com.lanvebex.picscollage.utils.PrefsUtil;

public class FontUpdateChecker {
	private static FontUpdateChecker instance;

	private FontUpdateChecker() {
		super();
	}

	public static final FontUpdateChecker getInstance() {
		if (instance == null) {
			instance = new FontUpdateChecker();
		}
		return instance;
	}

	private static int getServerMaxId(Context context) {
		return PrefsUtil.getInt(context,"font_update", "font_max_id_server", 0);
	}

	private static int getShownMaxId(Context context) {
		return PrefsUtil.getInt(context, "font_update", "font_max_id_shown", 0);
	}

	public void setShownMaxId(int id) {
		PrefsUtil.putInt(MyApplication.getInstance(), "font_update",
				"font_max_id_shown", id);
	}

	public boolean hasUpdate() {
		return (getServerMaxId(MyApplication.getInstance()) - getShownMaxId(MyApplication.getInstance())) > 0;
	}

}
