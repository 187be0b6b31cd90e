/*
 * Runs the canvas scale adjustment once the bottom bar has been laid out.
 */
package com.lanvebex.picscollage.activity;

import android.view.ViewTreeObserver;

class CollageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final CollageActivity activity;

	CollageLayoutListener(CollageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// The listener removes itself first so the scale is adjusted on one layout pass only.
		activity.bottomBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.adjustCanvasScale();
	}

}
