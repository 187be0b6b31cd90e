package com.lanvebex.picscollage.c;

/**
 * The colors passed are raw grid colors, before the sticker's alpha is applied.
 */
public interface BackgroundChangeListener {

    /**
     * Background color changed.
     *
     * @param color         the color
     * @param pressDoneBath whether the color was picked rather than only previewed
     */
    void onBackgroundChanged(int color,boolean pressDoneBath);
}
