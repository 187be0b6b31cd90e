// Small working replacement of the maker's mirror engine: one block (cell) of a mirror template.
package com.nordetix.mirrorgrid.jigsaw.bean;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.nordetix.mirrorgrid.layout.shape.model.BlockBounds;

/**
 * Shows the picture in its frame, clipped to its shape and mirrored horizontally (reverse) and/or
 * vertically (handstand) about the frame's centre. The transform is kept unmirrored, so moving
 * or zooming every block keeps the mirror.
 */
public class AbsJigsawBlock {

    /** The block's frame on the canvas. */
    public final RectF baseRect;
    private final Path path;
    private final boolean reverse, handstand;
    private Bitmap bitmap;
    boolean fixed;
    Bitmap mask, shade, border;
    private final Matrix matrix = new Matrix();
    private final Transform transform = new Transform();

    AbsJigsawBlock(RectF frame, Path path, Bitmap bitmap, boolean reverse, boolean handstand, float anchorX, float anchorY) {
        this.baseRect = frame;
        this.path = path;
        this.bitmap = bitmap;
        this.reverse = reverse;
        this.handstand = handstand;
        // fill the frame, the anchor point of the picture on the frame's anchor point
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.left + (frame.width() - bitmap.getWidth() * scale) * anchorX,
                frame.top + (frame.height() - bitmap.getHeight() * scale) * anchorY);
        transform.setMatrix(matrix);
    }

    /** The matrix that first fitted the picture to the frame. */
    public Matrix getMatrix() {
        return matrix;
    }

    /** The current picture matrix (fit plus moves and zooms). */
    public Transform getTransform() {
        return transform;
    }

    /** Where the picture lies now, unmirrored, in canvas coordinates. */
    public BlockBounds getBlockBounds() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        transform.getMatrix().mapRect(rect);
        return new BlockBounds(rect);
    }

    /** Replaces the picture, keeping its place; a fixed picture stays. */
    void setBitmap(Bitmap newBitmap) {
        if (fixed || newBitmap == null)
            return;
        float sx = (float) bitmap.getWidth() / newBitmap.getWidth();
        float sy = (float) bitmap.getHeight() / newBitmap.getHeight();
        matrix.preScale(sx, sy);
        transform.getMatrix().preScale(sx, sy);
        bitmap = newBitmap;
    }

    public void draw(Canvas canvas, Paint paint, float blockScale) {
        canvas.save();
        canvas.scale(blockScale, blockScale, baseRect.centerX(), baseRect.centerY());
        canvas.clipPath(path);
        int layer = mask != null ? canvas.saveLayer(baseRect, null) : -1;
        canvas.save();
        canvas.scale(reverse ? -1 : 1, handstand ? -1 : 1, baseRect.centerX(), baseRect.centerY());
        canvas.drawBitmap(bitmap, transform.getMatrix(), paint);
        canvas.restore();
        if (mask != null) {
            Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, null, baseRect, maskPaint);
            canvas.restoreToCount(layer);
        }
        if (shade != null)
            canvas.drawBitmap(shade, null, baseRect, paint);
        if (border != null)
            canvas.drawBitmap(border, null, baseRect, paint);
        canvas.restore();
    }

    public static class Transform {
        private final Matrix matrix = new Matrix();

        public Matrix getMatrix() {
            return matrix;
        }

        public void setMatrix(Matrix m) {
            matrix.set(m);
        }
    }
}
