package com.nordetix.sticker.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The language and time of the last category fetch of one store type, kept in its own
 * preferences file.
 */
public abstract class StorePreference {
    private final String prefsName;

    protected StorePreference(String prefsName) {
        this.prefsName = prefsName;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public String getLanguage(Context context) {
        return prefs(context).getString("language", "");
    }

    public void setLanguage(Context context, String language) {
        prefs(context).edit().putString("language", language).commit();
    }

    public long getUpdateTime(Context context) {
        return prefs(context).getLong("update_time", 0L);
    }

    public void setUpdateTime(Context context, long time) {
        prefs(context).edit().putLong("update_time", time).commit();
    }
}
