// Small working replacement of the maker's gesture library (not served): android's GestureDetector that also reports the finger lift.
package com.nordetix.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class TouchGestureDetector {
    private final GestureDetector detector;
    private final TouchGestureListener listener;

    public TouchGestureDetector(Context context, TouchGestureListener listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, listener);
    }

    public void setLongPressEnabled(boolean enabled) {
        detector.setIsLongpressEnabled(enabled);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            handled |= listener.onUp(event);
        }
        return handled;
    }
}
