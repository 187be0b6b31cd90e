/*
 * Loads sticker categories off the main thread and posts the result to the manager's handler.
 * Cached categories are read first. When the manager reports them outdated, they are indexed by id
 * and passed to fetchCates. A successful fetch replaces the stored list for that type and records
 * the language and time.
 */
package com.nordetix.sticker.manager;

import android.os.Message;
import android.util.SparseArray;

import com.nordetix.sticker.store.StickerStore;
import com.nordetix.sticker.store.StickerStoreEditor;
import com.nordetix.sticker.bean.StickerCate;

import java.util.List;
import java.util.Locale;

class StickerCateLoadThread extends Thread {
    final StickerCateManager manager;

    StickerCateLoadThread(StickerCateManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        StickerStore stickerStore = StickerStore.getInstance(manager.context);
        List<StickerCate> cates = stickerStore.getCates(manager.type);
        if (manager.isOutdated()) {
            // 若缓存数据过时则从网络获取数据
            SparseArray<StickerCate> map = new SparseArray<StickerCate>();
            for (StickerCate cate : cates) {
                map.put(cate.getId(), cate);
            }
            try {
                cates = manager.fetchCates(map);
                StickerStoreEditor store = StickerStore.getInstance(manager.context);
                store.clear(manager.type);
                store.save(cates);
                
                // Language and time are recorded only after a successful save, so a failed fetch
                // leaves the cache outdated and the next load tries again.
                manager.store.setLanguage(manager.context, Locale.getDefault().getLanguage());
                manager.store.setUpdateTime(manager.context, System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
                // 错误不处理，沿用缓存数据
            }
        }
        // Sent in every case, carrying either the fetched list or the cached one.
        Message msg = manager.handler.obtainMessage(60000, cates);
        manager.handler.sendMessage(msg);
    }
}
