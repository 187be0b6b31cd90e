// Small working replacement of the maker's collage engine: a block shaped as a convex polygon given by its corner points.
package com.nordetix.jigsaw.bean;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public class PointsJigsawBlock extends AbsJigsawBlock {
    private final PointF[] points;
    private final float insetFactor;
    private final RectF rect = new RectF();

    PointsJigsawBlock(int blockIndex, List<Point> corners, float insetFactor) {
        super(blockIndex);
        this.insetFactor = insetFactor;
        points = new PointF[corners.size()];
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(corners.get(i).x, corners.get(i).y);
        }
        rect.set(points[0].x, points[0].y, points[0].x, points[0].y);
        for (PointF p : points) {
            rect.union(p.x, p.y);
        }
    }

    /** Puts the photo back to its first fit: no zoom, move or rotation. */
    public void resetBlock() {
        resetTransform();
    }

    @Override
    public RectF getBlockRect() {
        return rect;
    }

    @Override
    public boolean contains(float x, float y) {
        boolean in = false;
        for (int i = 0, j = points.length - 1; i < points.length; j = i++) {
            if ((points[i].y > y) != (points[j].y > y)
                    && x < (points[j].x - points[i].x) * (y - points[i].y) / (points[j].y - points[i].y) + points[i].x) {
                in = !in;
            }
        }
        return in;
    }

    @Override
    public Path getBlockPath(float inset, float radius) {
        int n = points.length;
        PointF[] corners = points;
        float d = inset * insetFactor;
        if (d > 0) {
            // Each edge moves inward by d; the new corners are where neighbouring moved edges meet.
            float area = 0;
            for (int i = 0; i < n; i++) {
                PointF a = points[i], b = points[(i + 1) % n];
                area += a.x * b.y - b.x * a.y;
            }
            float sign = area > 0 ? 1 : -1;
            corners = new PointF[n];
            for (int i = 0; i < n; i++) {
                PointF prev = points[(i + n - 1) % n], cur = points[i], next = points[(i + 1) % n];
                float[] l1 = offsetLine(prev, cur, d * sign);
                float[] l2 = offsetLine(cur, next, d * sign);
                float den = l1[2] * l2[3] - l1[3] * l2[2];
                if (Math.abs(den) < 1e-6f) {
                    corners[i] = new PointF(l2[0], l2[1]);
                } else {
                    float t = ((l2[0] - l1[0]) * l2[3] - (l2[1] - l1[1]) * l2[2]) / den;
                    corners[i] = new PointF(l1[0] + t * l1[2], l1[1] + t * l1[3]);
                }
            }
        }
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            PointF prev = corners[(i + n - 1) % n], cur = corners[i], next = corners[(i + 1) % n];
            float lp = (float) Math.hypot(prev.x - cur.x, prev.y - cur.y);
            float ln = (float) Math.hypot(next.x - cur.x, next.y - cur.y);
            float r = Math.min(radius, Math.min(lp, ln) / 2);
            float ax = cur.x + (prev.x - cur.x) / lp * r, ay = cur.y + (prev.y - cur.y) / lp * r;
            float bx = cur.x + (next.x - cur.x) / ln * r, by = cur.y + (next.y - cur.y) / ln * r;
            if (i == 0) {
                path.moveTo(ax, ay);
            } else {
                path.lineTo(ax, ay);
            }
            path.quadTo(cur.x, cur.y, bx, by);
        }
        path.close();
        return path;
    }

    /** Start point and direction of the edge a-b moved sideways by d (toward the inside for a polygon of that winding). */
    private static float[] offsetLine(PointF a, PointF b, float d) {
        float dx = b.x - a.x, dy = b.y - a.y;
        float len = (float) Math.hypot(dx, dy);
        float nx = -dy / len * d, ny = dx / len * d;
        return new float[] { a.x + nx, a.y + ny, dx, dy };
    }
}
