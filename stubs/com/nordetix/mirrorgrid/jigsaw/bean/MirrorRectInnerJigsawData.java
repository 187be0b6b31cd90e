// Small working replacement of the maker's mirror engine: 2- and 4-cell mirrors and the heart halves.
package com.nordetix.mirrorgrid.jigsaw.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;

public class MirrorRectInnerJigsawData {

    private final int[] rects;
    private final float[] ratios;
    private Bitmap[] heartBitmaps, heartShades, heartBorders;

    /**
     * @param rects  cells as groups of left, top, right, bottom
     * @param ratios anchor of the picture in each cell, x and y per cell
     */
    public MirrorRectInnerJigsawData(int type, int[] rects, float[] ratios) {
        this.rects = rects;
        this.ratios = ratios;
    }

    /** Heart masks, one per half. */
    public void setHeartBitmaps(Bitmap[] bitmaps) {
        heartBitmaps = bitmaps;
    }

    public void setHeartShadebitmaps(Bitmap[] bitmaps) {
        heartShades = bitmaps;
    }

    public void setHeartBorderbitmaps(Bitmap[] bitmaps) {
        heartBorders = bitmaps;
    }

    public JigsawTemplate createJigsawTemplate(Context context, Bitmap bitmap, String mgName) {
        int count = rects.length / 4;
        boolean[][] flips = JigsawTemplate.orientations(mgName, count);
        boolean heart = mgName.contains("heart");
        AbsJigsawBlock[] blocks = new AbsJigsawBlock[count];
        for (int i = 0; i < count; i++) {
            RectF frame = new RectF(rects[4 * i], rects[4 * i + 1], rects[4 * i + 2], rects[4 * i + 3]);
            Path path = new Path();
            path.addRect(frame, Path.Direction.CW);
            blocks[i] = new AbsJigsawBlock(frame, path, bitmap, flips[i][0], flips[i][1], ratios[2 * i], ratios[2 * i + 1]);
            if (heart && i < 2) {
                blocks[i].mask = heartBitmaps != null ? heartBitmaps[i] : null;
                blocks[i].shade = heartShades != null ? heartShades[i] : null;
                blocks[i].border = heartBorders != null ? heartBorders[i] : null;
            }
        }
        return new JigsawTemplate(blocks, 0);
    }
}
