/*
 * Touch listener for a switch button that returns false, so the touch is not consumed and normal
 * view handling goes on.
 */
package com.lanvebex.picscollage.view;

import android.view.MotionEvent;
import android.view.View;

class SwitchTouchListener implements View.OnTouchListener {
    final SwitchButton button;
    SwitchTouchListener(SwitchButton button) {
        this.button=button;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
