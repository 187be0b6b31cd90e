package com.lanvebex.picscollage.fragment;

/**
 * The scrapbook editor's name for the sticker option panels.
 */
public abstract class StickerToolFragment extends BaseFragment {
}
