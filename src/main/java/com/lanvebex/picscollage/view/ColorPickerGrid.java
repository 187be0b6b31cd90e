/*
 * Turns raw touches on a grid of colour cells into preview, pick and hide calls on a GridCallback,
 * using GridView's own hit test to map each touch point to a cell position. Once a callback is
 * set, the grid consumes every touch itself, so GridView's own scrolling and item clicks no longer
 * run.
 */
package com.lanvebex.picscollage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid of colour cells: the cell under the finger is previewed while it moves, and the cell it
 * is lifted on is picked.
 */
public class ColorPickerGrid extends GridView {
    private GridCallback callback;

    public ColorPickerGrid(Context context) {
        super(context);
    }

    public ColorPickerGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGridCallback(GridCallback callback) {
        this.callback = callback;
    }

    /**
     * Each move reports the cell under the finger again, so the callback can get the same position
     * many times in a row. A lift on a cell reports only onColorPicked and does not call
     * onPreviewHidden, so hiding the preview after a pick is up to the callback.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callback == null) {
            return super.onTouchEvent(event);
        }
        // pointToPosition gives INVALID_POSITION when the point lies outside every cell, for
        // example in the spacing or past the last item.
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (position != INVALID_POSITION) {
                    callback.onColorPreview(position);
                } else {
                    callback.onPreviewHidden();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (position != INVALID_POSITION) {
                    callback.onColorPicked(position);
                } else {
                    callback.onPreviewHidden();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                callback.onPreviewHidden();
                break;
            default:
                break;
        }
        return true;
    }
}
