package com.lanvebex.picscollage.bean;

/**
 * One tab of a pager: the id that picks its fragment, and its title.
 */
public class FragmentInfo {
    public int id;
    public String title;

    public FragmentInfo(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
