// Small working replacement of the maker's gesture library (not served): two-finger twist detector.
package com.nordetix.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports how far the line between the first two fingers turned since the last event.
 * The delta is positive when the fingers turn counter-clockwise on screen.
 */
public class RotateGestureDetector {
    private final OnRotateGestureListener listener;
    private boolean inProgress;
    private float prevAngle;
    private float delta;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        this.listener = listener;
    }

    public float getRotationDegreesDelta() {
        return delta;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2 && !inProgress) {
                    prevAngle = angle(event);
                    delta = 0;
                    inProgress = listener.onRotateBegin(this);
                    handled = inProgress;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    float angle = angle(event);
                    delta = prevAngle - angle;
                    if (delta > 180) {
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                    if (listener.onRotate(this)) {
                        prevAngle = angle;
                    }
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    listener.onRotateEnd(this);
                    handled = true;
                }
                break;
            default:
                break;
        }
        return handled;
    }

    private static float angle(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
