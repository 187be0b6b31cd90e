/*
 * Background thread that fills the template database. If the stored templateVertion is below 3, it
 * parses the collage and single template XML resources and writes each list with
 * instertOrUpdateTemplate. It then stores 3 so that later starts skip the work.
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

class TemplateInitThread extends Thread {
    final SplashActivity activity;

    TemplateInitThread(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // 启动则解析模板数据
        SharedPreferences prefs = activity.getSharedPreferences("templateInfo", Context.MODE_PRIVATE);
        // A missing key reads as 0, so the templates are parsed when no version has been stored
        // yet.
        int version = prefs.getInt("templateVertion", 0);
        if (version < 3) {
            long startTime = System.currentTimeMillis();
            List<BaseTemplate> templates = TemplateXmlUtils.parseTemplatesByName(MyApplication.getContext(), R.xml.templates);
            DatabaseHelper.getInstance(MyApplication.getContext()).instertOrUpdateTemplate(1080, templates);
            List<BaseTemplate> singleTemplates = TemplateXmlUtils.parseTemplates(MyApplication.getContext(), R.xml.single_templates);
            DatabaseHelper.getInstance(MyApplication.getContext()).instertOrUpdateTemplate(1660, singleTemplates);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("templateVertion", 3);
            // commit writes synchronously, which runs on this worker thread; the version is
            // written only after both inserts return.
            editor.commit();
            Log.e("SplashActivity", "......耗时=" + (System.currentTimeMillis() - startTime));
        }
    }
}
