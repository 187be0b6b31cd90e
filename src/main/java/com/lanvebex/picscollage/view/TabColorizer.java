package com.lanvebex.picscollage.view;

/**
 * Gives the indicator color to use when the page at a position is selected.
 */
public interface TabColorizer {

    /**
     * @return return the color of the indicator used when {@code position} is selected.
     */
    public int getIndicatorColor(int position);

}
