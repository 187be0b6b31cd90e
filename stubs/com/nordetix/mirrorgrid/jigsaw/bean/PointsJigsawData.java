// Small working replacement of the maker's mirror engine: 3D, hollow and bulge pictures made of polygons.
package com.nordetix.mirrorgrid.jigsaw.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.nordetix.mirrorgrid.util.xml.PointGroupBuilder;

import java.util.List;

public class PointsJigsawData {

    private static final float ROUND_RADIUS = 24f;

    private final List<List<Point>> polygons;
    private final float[] ratios;
    private Bitmap[] shadeBitmaps;
    private boolean needRound;
    private boolean needFixedPic;
    private int fixedIndex;
    private Bitmap fixedPic;

    /** @param polygons one polygon per block, laid out by PointGroupBuilder */
    public PointsJigsawData(int type, List<List<Point>> polygons, float[] ratios) {
        this.polygons = polygons;
        this.ratios = ratios;
    }

    /** Overlay per block, drawn over the block's frame. */
    public void setShadeBitmaps(Bitmap[] bitmaps) {
        shadeBitmaps = bitmaps;
    }

    public void setNeedRound(boolean round) {
        needRound = round;
    }

    /** Block blockIndex shows pic instead of the photo. */
    public void setIsNeedFixedPic(boolean need, int blockIndex, Bitmap pic) {
        needFixedPic = need;
        fixedIndex = blockIndex;
        fixedPic = pic;
    }

    public JigsawTemplate createJigsawTemplate(Context context, Bitmap bitmap, String mgName) {
        int count = polygons.size();
        boolean[][] flips = JigsawTemplate.orientations(mgName, count);
        AbsJigsawBlock[] blocks = new AbsJigsawBlock[count];
        for (int i = 0; i < count; i++) {
            Path path = new Path();
            List<Point> polygon = polygons.get(i);
            for (int j = 0; j < polygon.size(); j++) {
                if (j == 0)
                    path.moveTo(polygon.get(j).x, polygon.get(j).y);
                else
                    path.lineTo(polygon.get(j).x, polygon.get(j).y);
            }
            path.close();
            if (needRound) {
                Paint paint = new Paint();
                paint.setPathEffect(new CornerPathEffect(ROUND_RADIUS));
                Path rounded = new Path();
                paint.getFillPath(path, rounded);
                path = rounded;
            }
            RectF frame = new RectF();
            path.computeBounds(frame, true);
            boolean fixed = needFixedPic && i == fixedIndex && fixedPic != null;
            blocks[i] = new AbsJigsawBlock(frame, path, fixed ? fixedPic : bitmap, flips[i][0], flips[i][1], ratios[2 * i], ratios[2 * i + 1]);
            blocks[i].fixed = fixed;
            if (shadeBitmaps != null && i < shadeBitmaps.length)
                blocks[i].shade = shadeBitmaps[i];
        }
        return new JigsawTemplate(blocks, PointGroupBuilder.SIZE);
    }
}
