/*
 * Keeps one manager per store type and fetches that type's sticker categories from a web service.
 * startLoading runs a background thread that reads the shared fields context, type, store and
 * handler directly, and the handler receives the resulting list. Freshness is tracked in the
 * type's preference as the language and update time of the last fetch.
 */
package com.nordetix.sticker.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.nordetix.moreapp.util.AppUtils;
import com.nordetix.moreapp.util.HttpUtils;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.bean.StoreType;
import com.nordetix.sticker.preference.StorePreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerCateManager{
    /**
     * Keyed by store type and filled lazily under the class lock in getInstance.
     */
    private static SparseArray<StickerCateManager> instances = new SparseArray<StickerCateManager>();
    boolean loading = false;
    List<StickerCateListener> listeners = new ArrayList<StickerCateListener>();
    Handler handler;
    Context context;
    int type;
    StorePreference store;

    private StickerCateManager(Context context, int type) {
        super();
        handler = new StickerCateHandler(this);
        // The application context is kept so the long-lived instance does not hold on to the
        // caller's context.
        this.context = context.getApplicationContext();
        this.type = type;
        this.store = StoreType.getPreference(type);
    }

    /**
     * Later calls with the same type return the first instance; the context passed then is not
     * used.
     */
    public static final synchronized StickerCateManager getInstance(Context context, int type) {
    	StickerCateManager ins = instances.get(type);
        if (ins == null) {
            ins = new StickerCateManager(context, type);
            instances.put(type, ins);
        }
        return ins;
    }

    /**
     * The flag is set right after the thread starts, so a second call while it is set starts no
     * new thread.
     */
    public void startLoading() {
        if (!isLoading()) {
            StickerCateLoadThread thread = new StickerCateLoadThread(this);
            thread.start();
            loading = true;
        }
    }

    /**
     * Outdated when the default language differs from the stored one or when 86,400,000 ms (24
     * hours) have passed. For example, an update time 25 hours ago gives true even if the language
     * matches.
     */
    final boolean isOutdated() {
        // 语言不一致或时间间隔超过一天则认为是过时了
        return !Locale.getDefault().getLanguage().equals(store.getLanguage(context))
                || System.currentTimeMillis() - store.getUpdateTime(context) >= 86400000L; 

    }

    /**
     * 从网络获取分类数据
     */
    List<StickerCate> fetchCates(SparseArray<StickerCate> map) throws PackageManager.NameNotFoundException, JSONException {
        // The request body carries the language, the app id, a plat field of 0 and the store type.
        JSONObject object = new JSONObject();
        object.put("lang", Locale.getDefault().getLanguage());
        object.put("appId", AppUtils.getAppId(context));
        object.put("plat", 0);
        object.put("type", type);
        // An empty response throws JSONException, so the caller keeps its cached list.
        String json = HttpUtils.sendRequest(System.getProperty("sticker.store.url", "https://sticker-api.example/web/stickNew/getStickList.do"), object.toString());
        List<StickerCate> stickerList = new ArrayList<StickerCate>();
        if (!TextUtils.isEmpty(json)) {
            JSONObject result = new JSONObject(json);
            int status = result.getInt("status");
            // Only status 10000 is treated as success. Any other status, or a response without
            // "status", throws JSONException.
            if (status == 10000) {
                JSONArray array = result.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject stickerObj = array.getJSONObject(i);
                    // A missing id reads as 0 and is looked up in the cached map like any other
                    // id.
                    int id = stickerObj.optInt("id");
                    StickerCate existSticker = map.get(id);

                    String name = stickerObj.optString("name");
                    String previewUrl = stickerObj.optString("url");
                    String downUrl = stickerObj.optString("zipUrl");
                    String md5 = stickerObj.optString("zipMd5");
                    String price = stickerObj.optString("price");
                    long size = stickerObj.optLong("size");

                    // Server fields overwrite everything except local state. The looked flag,
                    // folder path and download time come from the cached category with the same
                    // id, and a new category gets false, null and 0. Shown is always reset to
                    // false.
                    StickerCate s = new StickerCate();
                    s.setDownloadUrl(downUrl);
                    s.setId(id);
                    s.setMd5(md5);
                    s.setName(name);
                    s.setPreviewUrl(previewUrl);
                    s.setPrice(price);
                    s.setShown(false);
                    s.setSize(size);
                    s.setType(type);
                    
                    stickerList.add(s);

                    long downTime = 0;
                    String stickerDirPath = null;
                    boolean isLooked = false;

                    if (existSticker != null) {
                        isLooked = existSticker.isLooked();
                        stickerDirPath = existSticker.getStickerDirPath();
                        downTime = existSticker.getDownloadTime();
                    }

                    s.setLooked(isLooked);
                    s.setStickerDirPath(stickerDirPath);
                    s.setDownloadTime(downTime);
                }
            } else {
                throw new JSONException("Sticker list status " + status);
            }
        } else {
            throw new JSONException("Empty sticker list response");
        }
        return stickerList;
    }

    public boolean isLoading() {
        return loading;
    }

    public void addListener(StickerCateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }
    
    public void removeListener(StickerCateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
