// Small working replacement of the maker's collage engine: one block of a template and the photo it holds (decode, fit, move/scale/rotate, flip flags).
package com.nordetix.jigsaw.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.text.TextUtils;

public abstract class AbsJigsawBlock {
    protected final int blockIndex;
    private String imagePath;
    private Bitmap imageBitmap;
    private float rotate;
    private float imageScale = 1f;
    private float offsetX, offsetY;
    private boolean horizontalReverse, verticalReverse;
    private boolean selected;
    private int boarderColor;

    protected AbsJigsawBlock(int blockIndex) {
        this.blockIndex = blockIndex;
    }

    /** Frame of the block in canvas pixels; the photo is fitted to it. */
    public abstract RectF getBlockRect();

    /** Outline of the block, moved inward by inset pixels, with corners rounded by radius. */
    public abstract Path getBlockPath(float inset, float radius);

    public abstract boolean contains(float x, float y);

    public int getBlock_index() {
        return blockIndex;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(imagePath) || imageBitmap == null;
    }

    /** Loads the photo at about the block's size; null or "" empties the block. */
    public void setJigsawBitmap(String path) {
        imagePath = path;
        horizontalReverse = false;
        verticalReverse = false;
        resetTransform();
        imageBitmap = TextUtils.isEmpty(path) ? null : decode(path);
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int degrees = readDegrees(path);
        int w = options.outWidth, h = options.outHeight;
        if (degrees % 180 != 0) {
            w = options.outHeight;
            h = options.outWidth;
        }
        RectF rect = getBlockRect();
        int sample = 1;
        while (w / (sample * 2) >= rect.width() && h / (sample * 2) >= rect.height()) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && degrees != 0) {
            Matrix m = new Matrix();
            m.setRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    private static int readDegrees(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    /** Replaces the pixels only; path, transform and flip flags stay. */
    public void setImageBitmapOnly(Bitmap bitmap) {
        imageBitmap = bitmap;
    }

    public void clearBlock() {
        imageBitmap = null;
    }

    public boolean isImageHorizontalReverse() {
        return horizontalReverse;
    }

    public boolean isImageVerticalReverse() {
        return verticalReverse;
    }

    public void setImageHorizontalReverse() {
        horizontalReverse = !horizontalReverse;
    }

    public void setImageVerticalReverse() {
        verticalReverse = !verticalReverse;
    }

    public float getRotate() {
        return rotate;
    }

    public void onRotate(float degrees) {
        rotate = ((rotate + degrees) % 360 + 360) % 360;
    }

    public void onScale(float factor) {
        imageScale = Math.max(0.2f, imageScale * factor);
    }

    public void onMove(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
    }

    protected void resetTransform() {
        rotate = 0;
        imageScale = 1f;
        offsetX = 0;
        offsetY = 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getBoarderColor() {
        return boarderColor;
    }

    public void setBoarderColor(int color) {
        boarderColor = color;
    }

    /** The photo covers the block frame (centre crop), then the user's rotation, zoom and move apply. */
    public Matrix getImageMatrix() {
        Matrix m = new Matrix();
        RectF rect = getBlockRect();
        float w = imageBitmap.getWidth(), h = imageBitmap.getHeight();
        if (((int) rotate) % 180 != 0) {
            float t = w;
            w = h;
            h = t;
        }
        float fit = Math.max(rect.width() / w, rect.height() / h) * imageScale;
        m.postTranslate(-imageBitmap.getWidth() / 2f, -imageBitmap.getHeight() / 2f);
        m.postRotate(rotate);
        m.postScale(fit, fit);
        m.postTranslate(rect.centerX() + offsetX, rect.centerY() + offsetY);
        return m;
    }

    /** Hands this block's photo (with its rotation and flips) to other, and takes other's; zoom and move start over. */
    void exchangeWith(AbsJigsawBlock other) {
        String path = imagePath;
        Bitmap bitmap = imageBitmap;
        boolean h = horizontalReverse, v = verticalReverse;
        float r = rotate;
        imagePath = other.imagePath;
        imageBitmap = other.imageBitmap;
        horizontalReverse = other.horizontalReverse;
        verticalReverse = other.verticalReverse;
        float otherRotate = other.rotate;
        other.imagePath = path;
        other.imageBitmap = bitmap;
        other.horizontalReverse = h;
        other.verticalReverse = v;
        resetTransform();
        other.resetTransform();
        rotate = otherRotate;
        other.rotate = r;
    }
}
