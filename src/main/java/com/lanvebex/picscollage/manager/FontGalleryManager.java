/*
 * Singleton holding the remote fonts that are not stored locally, and broadcasting that list to
 * registered FontListListeners. reload either replays the cached list through onFontsRefreshed or,
 * when needsRequest says so, starts request type 2 with itself as the callback. A FontRes result
 * rebuilds the list through mergeFonts and is delivered by onFontsReceived; a failure fires
 * onFontsFailed. FontManager keeps the list in step by calling removeFont and addFont.
 */
package com.lanvebex.picscollage.manager;

import com.lanvebex.picscollage.bean.FontBean;
import com.lanvebex.picscollage.bean.FontList;
import com.nordetix.nocrop.protocol.buffer.NoCropInfo.Font;
import com.nordetix.nocrop.protocol.buffer.NoCropInfo.FontRes;

import java.util.ArrayList;
import java.util.HashSet;

public class FontGalleryManager extends WatermarkGalleryManager implements ResultCallback<FontRes> {
    private static FontGalleryManager instance;
    /**
     * A set, so registering the same listener twice still notifies it once.
     */
    private HashSet<FontListListener> listeners;
    private ArrayList<FontBean> fonts;

    public void addListener(FontListListener listener) {
        listeners.add(listener);
    }
    public void removeListener(FontListListener listener) {
        listeners.remove(listener);
    }
    public static FontGalleryManager getInstance() {
        if (instance == null) {
            instance = new FontGalleryManager();
        }
        return instance;
    }

    private FontGalleryManager() {
        listeners = new HashSet<FontListListener>();
        fonts = new ArrayList<FontBean>();
    }
    
    public void reload() {
        if (!needsRequest()) {
            for (FontListListener listener : listeners) {
                // Each listener gets its own shallow copy, so changes it makes to its list do not
                // touch the manager's list.
                listener.onFontsRefreshed((ArrayList<FontBean>) fonts.clone());
            }
        } else {
            request(2, this, null);
        }
    }
    
    @Override
    public void onSuccess(FontRes result, RequestCallback key) {
        status = RequestStatus.SUCCESS;
        // Clearing first makes the list exactly the server's reply minus the local fonts, rather
        // than adding to earlier results.
        fonts.clear();
        mergeFonts(result);
        for (FontListListener listener : listeners) {
            listener.onFontsReceived((ArrayList<FontBean>) fonts.clone());
        }
    }

    // Keeps only the remote fonts that are not stored locally and records the highest font id
    private void mergeFonts(FontRes result) {
        
        ArrayList<FontBean> localFonts = FontManager.getInstance().queryFonts(true);
        int maxId = 0;
        for (Font font : result.getListList()) {
            FontBean fontBean = new FontBean();
            fontBean.setFontBean(font);
            
            // The maximum covers every remote font, including ones already stored. Example: remote
            // ids 3, 7 and 5, with 7 stored locally, leave fonts as [3, 5] and record 7.
            if (fontBean.getId() > maxId) {
                maxId = fontBean.getId();
            }
            if (localFonts.contains(fontBean)) {
                continue;
            } else {
                fonts.add(fontBean);
            }
        }
        FontUpdateChecker.getInstance().setShownMaxId(maxId);
        FontList list = TypefaceManager.getInstance().getFontList();
        // When TypefaceManager's cached list has its show-new flag set, that cached list is
        // cleared.
        if (list != null && list.isShowNew()) {
            TypefaceManager.getInstance().clearFontList();
        }
    }
    @Override
    public void onFailure(RequestCallback key) {
        status = RequestStatus.FAIL;
        for (FontListListener listener : listeners) {
            listener.onFontsFailed();
        }
    }
    public void removeFont(FontBean font) {
        fonts.remove(font);
    }
    public void addFont(FontBean font) {
        // The contains check uses FontBean equality, the same test mergeFonts uses against local
        // fonts, so a font already listed is not added again.
        if (!fonts.contains(font)) {
            fonts.add(font);
        }
    }
    
}
