/*
 * Hands the categories loaded on a worker thread to the main looper, clears the manager's loading
 * flag and passes the list to each listener registered at delivery time; messages with any other
 * what are ignored.
 */
package com.nordetix.sticker.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nordetix.sticker.bean.StickerCate;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings the categories of StickerCateLoadThread (what 60000) to the main thread, ends the
 * loading state and tells the manager's listeners.
 */
class StickerCateHandler extends Handler {
    final StickerCateManager manager;

    StickerCateHandler(StickerCateManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 60000) {
            // Cleared before any listener runs, so a listener sees the load as finished.
            manager.loading = false;
            List<StickerCate> cates = (List<StickerCate>) msg.obj;
            List<StickerCateListener> listeners;
            // Copies the listeners under the list's own lock and then calls them unlocked, so a
            // listener can add or remove listeners during the loop without disturbing the
            // iteration.
            synchronized (manager.listeners) {
                listeners = new ArrayList<StickerCateListener>(manager.listeners);
            }
            for (StickerCateListener listener : listeners) {
                listener.onCatesLoaded(cates);
            }
        }
    }
}
