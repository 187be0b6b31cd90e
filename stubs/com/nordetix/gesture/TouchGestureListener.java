// Small working replacement of the maker's gesture library (not served): GestureDetector's callbacks plus the finger lift.
package com.nordetix.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

public interface TouchGestureListener extends GestureDetector.OnGestureListener {
    /** The last finger left the screen (or the gesture was cancelled). */
    boolean onUp(MotionEvent e);
}
