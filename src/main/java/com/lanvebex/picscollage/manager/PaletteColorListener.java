/*
 * Colors the background view of its DisplayLoadingListener with a color taken from the loaded
 * bitmap's palette. It prefers the vibrant color, then the muted one, and finally the transparent
 * resource color.
 */
package com.lanvebex.picscollage.manager;

import android.support.v7.graphics.Palette;

import com.lanvebex.picscollage.MyApplication;
import com.lanvebex.picscollage.R;

class PaletteColorListener implements Palette.PaletteAsyncListener {

    final DisplayLoadingListener parent;

    PaletteColorListener(DisplayLoadingListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onGenerated(Palette palette) {
        // Falls back to the muted color when no vibrant color was found
        int color = palette.getVibrantColor(MyApplication.getInstance().getResources().getColor(R.color.transparent));
        if (color == MyApplication.getInstance().getResources().getColor(R.color.transparent)) {
            color = palette.getMutedColor(MyApplication.getInstance().getResources().getColor(R.color.transparent));
        }
        // If both lookups returned the transparent default, that transparent color is what gets
        // applied.
        parent.backgroundView.setBackgroundColor(color);
    }

}
