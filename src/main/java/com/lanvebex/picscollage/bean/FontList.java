package com.lanvebex.picscollage.bean;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The text fonts for the font panel, with the flag that shows the "new fonts" badge.
 */
public class FontList {
    private final ArrayList<FontBean> list;
    private final boolean showNew;

    public FontList(ArrayList<FontBean> list, boolean showNew) {
        this.list = list;
        this.showNew = showNew;
    }

    public boolean isShowNew() {
        return showNew;
    }

    public Collection<FontBean> getList() {
        return list;
    }
}
