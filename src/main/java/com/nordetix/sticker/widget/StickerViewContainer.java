/*
 * Wraps one sticker view with a StickerTransform and copies that transform onto the view's
 * translation, scale and rotation. The bounds rect is grown by the delete radius at the top-left
 * and the rotate radius at the bottom-right, and kept as a path, two corner points and a centre.
 * After every change, updateControls maps these through the transform to give the drawn border,
 * the hit outline and the two icon rects. onTouchDown picks a mode from where the finger lands,
 * StickerView routes scrolls by that mode to translate or applyGesture, and resetMode returns it
 * to NONE.
 */
package com.nordetix.sticker.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nordetix.sticker.bean.StickerDst;
import com.nordetix.sticker.util.StickerTransform;

/**
 * Container for the ImageView and sticker settings to be used in gesture listener
 * 放置贴图工作流程：
 * <p/>
 * 1. 增加贴图的时候，StickerView的 addSticker 增加贴图，
 * 背后操作为，包装容器，并加入集合中。
 * 2. onMeasure-onLayout-onTouchEvent-draw-updateControls循环操作
 */
public class StickerViewContainer {

    private StickerTransform transform;
    /**
     * Changed only by onTouchDown and resetMode.
     */
    private StickerMode mode;

    /**
     * The untransformed outline; transformedPath is rebuilt from it on each updateControls.
     */
    private Path borderPath;
    private Path transformedPath;

    /**
     * Top-left x,y then bottom-right x,y of the grown bounds. Their mapped copies centre the
     * delete icon on the first pair and the rotate icon on the second.
     */
    private float[] rawCorners;
    private float[] mappedCorners;

    /**
     * Centre of the grown bounds. applyGesture measures finger angles and distances from its
     * mapped copy.
     */
    private float[] rawCenter;
    private float[] mappedCenter;

    private int deleteRadius;
    private int rotateRadius;

    private PathEffect dashEffect;
    private PathEffect cornerEffect;

    private float strokeWidth;
    private int strokeColor;

    private Rect deleteRect;
    private Rect rotateRect;

    /**
     * 贴图的容器
     */
    private View view;

    private StickerDst dst;

    final StickerView stickerView;

    /**
     * Draw filter that enables bitmap filtering for the controls
     */
    PaintFlagsDrawFilter drawFilter;

    public StickerViewContainer(StickerView stickerView, View view, StickerDst dst) {
        this.stickerView = stickerView;
        this.mode = StickerMode.NONE;
        this.deleteRadius = 30;
        this.rotateRadius = 40;

        this.dashEffect = new DashPathEffect(new float[]{20f, 20f}, 20f);
        // Rounds the corners of the stroked border with a 20 px radius.
        this.cornerEffect = new CornerPathEffect(20f);
        this.strokeWidth = 3.0f;
        this.strokeColor = Color.GREEN;


        this.deleteRect = new Rect();
        this.rotateRect = new Rect();

        // Adds FILTER_BITMAP_FLAG to drawing on the canvas once draw installs it, smoothing the
        // scaled icons.
        this.drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);

        // The radii become half of each icon's intrinsic width, so a hit rect matches the icon's
        // drawn size and the constants above are replaced. A drawable reporting -1 gives a radius
        // of 0.
        deleteRadius = stickerView.deleteIcon.getIntrinsicWidth() / 2;
        rotateRadius = stickerView.rotateIcon.getIntrinsicWidth() / 2;

        //Apply given info
        this.view = view;

        this.dst = dst;
        // true forces a new transform and, for text, the 0.7 starting scale.
        applyDst(dst, true);
    }

    public void updateDst(StickerDst dst) {
        applyDst(dst, false);
    }

    public View getView() {
        return view;
    }

    private void applyDst(StickerDst dst, boolean initialScale) {
        applyDstTransform(dst, initialScale);
    }

    private void applyDstTransform(StickerDst dst, boolean initialScale) {
        Rect rect = dst.getDst();
        int rectWidth = rect.width();
        int rectHeight = rect.height();
        // On an update the existing transform only gets new bounds. At construction, or if no
        // transform exists yet, a new one replaces it.
        if (transform != null && !initialScale) {
            transform.setBounds(rect.left, rect.top, rectWidth, rectHeight);
        } else {
            transform = new StickerTransform(rect.left, rect.top, rectWidth, rectHeight);
        }

        // For example, dst (100,100)-(300,200) with radii 20 and 25 grows to (80,80)-(325,225),
        // which is 245x145.
        RectF rectF = new RectF(rect.left - deleteRadius, rect.top - deleteRadius, rect.right + rotateRadius, rect.bottom + rotateRadius);
        updateBounds(rectF);

        // The max scale keeps the grown rect within 15000 px on its longer side. The 245x145 rect
        // gets min(61.2, 103.4) = 61.2, and text is further capped at 111.8.
        float max = Math.min(15000f / rectF.width(), 15000f / rectF.height());
        if (view instanceof TextView && max > 111.8f) {
            max = 111.8f;
        }
        transform.setMaxScale(max, max);

        // The min scale keeps the shorter side at least deleteRadius+rotateRadius. Here 45/245 =
        // 0.18 and 45/145 = 0.31, so 0.31 is used.
        max = deleteRadius + rotateRadius;
        max = Math.max(max / rectF.width(), max / rectF.height());
        transform.setMinScale(max, max);
        transform.setSnapEnabled(true);

        // Runs after the limits are set, so this scale call already sees them.
        if (initialScale && (view instanceof TextView)) {
            scale(0.7f);
        }
    }

    private void updateBounds(RectF rectF) {
        borderPath = new Path();
        borderPath.addRect(rectF, Path.Direction.CW);

        transformedPath = new Path();

        rawCorners = new float[]{
                rectF.left, rectF.top,
                rectF.right, rectF.bottom
        };

        // The clones give the mapped arrays the right length; updateControls overwrites them.
        mappedCorners = rawCorners.clone();

        rawCenter = new float[]{
                rectF.left + rectF.width() / 2f,
                rectF.top + rectF.height() / 2f
        };

        mappedCenter = rawCenter.clone();

        updateControls();
    }

    /**
     * Sets every paint property it uses, because the Paint is StickerView's shared one.
     */
    public void draw(Canvas canvas, Paint paint) {
        try {
            canvas.setDrawFilter(drawFilter);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(cornerEffect);
            paint.setStrokeWidth(strokeWidth);

            paint.setColor(strokeColor);
            canvas.drawPath(transformedPath, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);

            // The icons are drawables shared by all containers, so their bounds must be set right
            // before each draw.
            stickerView.deleteIcon.setBounds(deleteRect);
            stickerView.rotateIcon.setBounds(rotateRect);
            stickerView.deleteIcon.draw(canvas);
            stickerView.rotateIcon.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean containsPoint(int x, int y) {
        RectF b = new RectF();
        transformedPath.computeBounds(b, true);
        Region r = new Region();
        // The path's bounding box is used as the clip, and setPath fills the transformed shape
        // inside it, so the hit test follows rotation.
        r.setPath(transformedPath, new Region((int) b.left, (int) b.top, (int) b.right, (int) b.bottom));
        return r.contains(x, y);

    }

    /**
     * dx and dy are added to the transform, and the view then takes the transform's total
     * translation, not the increment.
     */
    public void translate(float dx, float dy) {
        transform.translate(dx, dy);
        view.setTranslationX(transform.getTranslateX());
        view.setTranslationY(transform.getTranslateY());
        updateControls();
    }

    public void scale(float scale) {
        try {
            // Multiplies the current scale, and the view takes the resulting total.
            transform.scale(scale, scale);
            view.setScaleX(transform.getScaleX());
            view.setScaleY(transform.getScaleY());
            view.getMatrix();
            updateControls();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void rotate(float angle) {
        transform.rotate(angle);
        view.setRotation(transform.getRotation());
        updateControls();
    }

    /**
     * Must follow every transform change. Each icon rect is a square two radii wide, centred on
     * its rounded mapped corner. For example, a corner mapped to (80.4,79.6) with radius 20 gives
     * deleteRect (60,60)-(100,100).
     */
    public void updateControls() {
        transformedPath.reset();
        borderPath.transform(transform.getMatrix(), transformedPath);

        //Calculate center
        transform.getMatrix().mapPoints(mappedCenter, rawCenter);

        //Calculate corners
        transform.getMatrix().mapPoints(mappedCorners, rawCorners);
        int cornerX = Math.round(mappedCorners[0]);
        int cornerY = Math.round(mappedCorners[1]);
        deleteRect.set(
                cornerX - deleteRadius, cornerY - deleteRadius,
                cornerX + deleteRadius, cornerY + deleteRadius
        );

        cornerX = Math.round(mappedCorners[2]);
        cornerY = Math.round(mappedCorners[3]);
        rotateRect.set(
                cornerX - rotateRadius, cornerY - rotateRadius,
                cornerX + rotateRadius, cornerY + rotateRadius
        );
    }

    public boolean onTouchDown(MotionEvent e) {
        boolean handled = false;

        int x = Math.round(e.getX());
        int y = Math.round(e.getY());

        boolean inside = containsPoint(x, y);
        // The rotate rect wins where it overlaps the delete rect, and both are tested before the
        // outline.
        if (rotateRect.contains(x, y)) {
            mode = StickerMode.ROTATE;
            handled = true;
        } else if (deleteRect.contains(x, y)) {
            mode = StickerMode.DELETE;
            handled = true;
        } else if (inside) {
            handled = true;
        }

        // Only a container still in NONE switches to MOVE when the point is inside its outline.
        if (mode == StickerMode.NONE && inside) {
            mode = StickerMode.MOVE;
            handled = true;
        }

        return handled;
    }

    /**
     * Compares two vectors from the mapped centre: f to the event point and s to that point plus
     * (dx,dy). The sticker turns by the angle from s to f and scales by (|f|+10)/(|s|+10). With
     * the centre at (0,0), point (110,0) and dx=-10 there is no turn and a scale of 120/110 =
     * 1.09. With point (0,100) and d=(100,-100), the turn is 90 degrees and the scale is 1. The
     * +10 keeps the divisor above zero at the centre.
     */
    public void applyGesture(MotionEvent e, float dx, float dy) {
        /*** Apply rotations using motion ***/
        float tX = e.getX();
        float tY = e.getY();

        float fx = tX - mappedCenter[0];
        float fy = tY - mappedCenter[1];

        tX += dx;
        tY += dy;

        float sx = tX - mappedCenter[0];
        float sy = tY - mappedCenter[1];

        double d1 = distance(sx, sy);

        //Degrees
        double theta = (Math.atan2(sy, sx) - Math.atan2(fy, fx)) * 180 / Math.PI;

        //Calculate scale ratio
        float ratio = (distance(fx, fy) + 10) / (float) (d1 + 10);

        //Apply scaling and rotation
        rotate((float) -theta);
        scale(ratio);
    }

    public void resetMode() {
        mode = StickerMode.NONE;
    }

    private float distance(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    public StickerMode getMode() {
        return this.mode;
    }

    /**
     * Keeps the left gap proportional to the free width. Free width is the content width minus the
     * sticker's mapped width. For example, a left of 200, a sticker width of 280, an old width of
     * 1080 and a new width of 607 give free widths of 800 and 327. The new left is then
     * 327*200/800 = 81.75, so the result is 118.25.
     */
    private float computeAnchorX(int ratio) {
        float oldWidth = stickerView.widthForRatio(stickerView.ratio);
        float newWidth = stickerView.widthForRatio(ratio);
        return mappedCorners[0] - (newWidth - (mappedCorners[2] - mappedCorners[0])) * mappedCorners[0] / (oldWidth - (mappedCorners[2] - mappedCorners[0]));
    }

    /**
     * The same proportional shift as computeAnchorX, applied to the top gap and the content
     * height.
     */
    private float computeAnchorY(int ratio) {
        float oldHeight = stickerView.heightForRatio(stickerView.ratio);
        float newHeight = stickerView.heightForRatio(ratio);
        return mappedCorners[1] - (newHeight - (mappedCorners[3] - mappedCorners[1])) * mappedCorners[1] / (oldHeight - (mappedCorners[3] - mappedCorners[1]));
    }

    public void applyRatio(int ratio) {
        // The anchors must be computed before ratio is overwritten, because they read
        // stickerView.ratio as the old code.
        float anchorX = computeAnchorX(ratio);
        float anchorY = computeAnchorY(ratio);
        stickerView.ratio = ratio;
        translate(-anchorX, -anchorY);
    }
}
