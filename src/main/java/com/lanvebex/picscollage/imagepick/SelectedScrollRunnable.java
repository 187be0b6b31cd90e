/*
 * Scrolls the selected-photo strip to its right end by the measured content width minus the
 * visible width, only when the content overflows.
 */
package com.lanvebex.picscollage.imagepick;

class SelectedScrollRunnable implements Runnable {
    final SelectedPhotosFragment fragment;

    SelectedScrollRunnable(SelectedPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int offset = fragment.photoContainer.getMeasuredWidth() - fragment.scrollView.getWidth();
        if (offset > 0)
            fragment.scrollView.smoothScrollTo(offset, 0);
    }
}
