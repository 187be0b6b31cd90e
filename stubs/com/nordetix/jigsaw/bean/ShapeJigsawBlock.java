// Small working replacement of the maker's collage engine: a shape block; a named shape (type 2) is masked to the oval inside its points.
package com.nordetix.jigsaw.bean;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import java.util.List;

public class ShapeJigsawBlock extends PointsJigsawBlock {
    private final String shapeName;

    ShapeJigsawBlock(int blockIndex, List<Point> corners, String shapeName) {
        super(blockIndex, corners, 1f);
        this.shapeName = shapeName;
    }

    @Override
    public Path getBlockPath(float inset, float radius) {
        if (shapeName == null) {
            return super.getBlockPath(inset, radius);
        }
        RectF oval = new RectF(getBlockRect());
        oval.inset(inset, inset);
        Path path = new Path();
        path.addOval(oval, Path.Direction.CW);
        return path;
    }

    @Override
    public boolean contains(float x, float y) {
        if (shapeName == null) {
            return super.contains(x, y);
        }
        RectF r = getBlockRect();
        float dx = (x - r.centerX()) / (r.width() / 2), dy = (y - r.centerY()) / (r.height() / 2);
        return dx * dx + dy * dy <= 1;
    }
}
