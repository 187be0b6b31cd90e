// Small working replacement of the maker's gesture library (not served): callbacks of RotateGestureDetector.
package com.nordetix.gesture;

public interface OnRotateGestureListener {
    boolean onRotate(RotateGestureDetector detector);

    boolean onRotateBegin(RotateGestureDetector detector);

    void onRotateEnd(RotateGestureDetector detector);
}
