/*
 * Imports the built-in collage templates into the database on a background thread, once per stored
 * template version. A version below 3, including the default 0 on a first run, parses two XML
 * resources and stores each list through DatabaseHelper. The version is then saved so later runs
 * skip the work.
 */
package com.lanvebex.picscollage.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanvebex.picscollage.MyApplication;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.bean.BaseTemplate;
import com.lanvebex.picscollage.db.DatabaseHelper;
import com.lanvebex.picscollage.utils.TemplateXmlUtils;

import java.util.List;

class HomeTemplateInitThread extends Thread {

	final HomeActivity activity;

	HomeTemplateInitThread(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SharedPreferences preferences = activity.getSharedPreferences("templateInfo", Context.MODE_PRIVATE);
		int version = preferences.getInt("templateVertion", 0);
		if (version < 3) {
			long start = System.currentTimeMillis();
			List<BaseTemplate> list = TemplateXmlUtils.parseTemplatesByName(MyApplication.getAppContext(), R.xml.t2);
			// The first argument differs per list, 1080 here and 1660 for the second list. Each
			// list is stored under the value it was parsed with.
			DatabaseHelper.getInstance(MyApplication.getAppContext()).instertOrUpdateTemplate(1080, list);
			List<BaseTemplate> list2 = TemplateXmlUtils.parseTemplates(MyApplication.getAppContext(), R.xml.t3);
			DatabaseHelper.getInstance(MyApplication.getAppContext()).instertOrUpdateTemplate(1660, list2);
			SharedPreferences.Editor editor = preferences.edit();
			// The version is written only after both inserts. If an exception occurs before this
			// point, the next run repeats the import. commit blocks, which is acceptable off the
			// main thread.
			editor.putInt("templateVertion", 3);
			editor.commit();
			// Logs the elapsed milliseconds of the import.
			Log.e("MainActivity", "......耗时=" + (System.currentTimeMillis() - start));
		}
	}

}
