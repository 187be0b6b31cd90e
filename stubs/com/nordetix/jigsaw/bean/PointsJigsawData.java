// Small working replacement of the maker's collage engine: builds a template of polygon blocks from a point file's data.
package com.nordetix.jigsaw.bean;

import android.content.Context;
import android.graphics.Point;

import java.util.List;

public class PointsJigsawData {
    private final int spacingUnit;
    private final List<List<Point>> points;
    private final List<Float> scales;

    /**
     * points: the corners of each block in canvas pixels; scales: how strongly each block takes
     * part in the spacing. The scale types and centres of the point file are accepted as given.
     */
    public PointsJigsawData(int spacingUnit, List<List<Point>> points, List<Float> scales,
            List<Integer> scaleTypes, List<Integer> centerX, List<Integer> centerY) {
        this.spacingUnit = spacingUnit;
        this.points = points;
        this.scales = scales;
    }

    /** Block i gets imagePaths[i]; "" leaves it empty. */
    public JigsawTemplate createJigsawTemplate(Context context, List<String> imagePaths) {
        AbsJigsawBlock[] blocks = new AbsJigsawBlock[points.size()];
        for (int i = 0; i < blocks.length; i++) {
            float scale = i < scales.size() ? scales.get(i) : 1f;
            blocks[i] = new PointsJigsawBlock(i, points.get(i), scale);
            if (imagePaths != null && i < imagePaths.size()) {
                blocks[i].setJigsawBitmap(imagePaths.get(i));
            }
        }
        return new JigsawTemplate(blocks, spacingUnit);
    }

    /** The points are already in pixels of the canvas, so resolution and ratio change nothing here. */
    public JigsawTemplate createJigsawTemplate(Context context, List<String> imagePaths, int resolution, int ratioCode) {
        return createJigsawTemplate(context, imagePaths);
    }
}
