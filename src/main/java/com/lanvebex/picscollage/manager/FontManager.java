/*
 * Singleton front for the font rows in the app database, reached through DatabaseHelper with the
 * application context. buildFontList pairs the stored list with FontUpdateChecker's update flag.
 * saveFont removes the font from FontGalleryManager's list before writing it. setFontDownloaded
 * sets status 1, adds the font to that list and then writes it.
 */
package com.lanvebex.picscollage.manager;

import com.lanvebex.picscollage.MyApplication;
import com.lanvebex.picscollage.bean.FontBean;
import com.lanvebex.picscollage.bean.FontList;
import com.lanvebex.picscollage.db.DatabaseHelper;

import java.util.ArrayList;

public class FontManager {

    private static FontManager instance = null;

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    private FontManager() {
    }

    public FontList buildFontList() {
        ArrayList<FontBean> list = DatabaseHelper.getInstance(MyApplication.getInstance()).getFontList(
                0, true);
        return new FontList(list, FontUpdateChecker.getInstance().hasUpdate());
    }

    public ArrayList<FontBean> queryFonts(boolean needShowHidden) {
        return DatabaseHelper.getInstance(MyApplication.getInstance()).getFontList(0, true,
                needShowHidden);
    }

    public void saveFont(FontBean font) {
        FontGalleryManager.getInstance().removeFont(font);
        DatabaseHelper.getInstance(MyApplication.getInstance()).updateFont(font);
    }

    public void setFontDownloaded(FontBean font) {
        font.setStatus(1);
        FontGalleryManager.getInstance().addFont(font);
        DatabaseHelper.getInstance(MyApplication.getInstance()).updateFont(font);
    }

    public FontBean findFontByName(String name) {
        return DatabaseHelper.getInstance(MyApplication.getInstance()).getFontByName(name);
    }
}
