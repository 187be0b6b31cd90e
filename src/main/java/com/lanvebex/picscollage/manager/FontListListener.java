/*
 * Receives the gallery's font list: a fresh one after a server reply, the cached one on reload
 * without a request, or a failure notice.
 */
package com.lanvebex.picscollage.manager;

import com.lanvebex.picscollage.bean.FontBean;

import java.util.ArrayList;

public interface FontListListener {
    public void onFontsReceived(ArrayList<FontBean> fonts);
    public void onFontsFailed();
    public void onFontsRefreshed(ArrayList<FontBean> fonts);
}
