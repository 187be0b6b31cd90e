package com.lanvebex.picscollage.c;

import com.lanvebex.picscollage.bean.FontBean;
import com.lanvebex.picscollage.manager.FontGalleryManager;

/**
 * The online page of FontActivity: the fonts the font server offers that are not stored yet. A
 * tap downloads the font.
 */
public class OnlineFontFragment extends FontDownloadView {

    @Override
    int getPageIndex() {
        return 1;
    }

    @Override
    int getClickMode() {
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        FontGalleryManager.getInstance().addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        FontGalleryManager.getInstance().removeListener(this);
    }

    /** Asks the font server (or the day's cache) for the list. */
    @Override
    public void refresh() {
        new ShowLoadingRunnable(this).run();
        FontGalleryManager.getInstance().addListener(this);
        FontGalleryManager.getInstance().reload();
    }

    @Override
    public void updateFont(FontBean font) {
        refresh();
    }
}
