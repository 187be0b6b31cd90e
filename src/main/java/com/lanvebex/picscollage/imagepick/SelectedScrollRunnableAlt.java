/*
 * Smooth-scrolls to show the right end of photoContainer; when the content fits, e.g. 800 wide in
 * 1000, the offset is negative and nothing happens.
 */
package com.lanvebex.picscollage.imagepick;

class SelectedScrollRunnableAlt implements Runnable {
    final SelectedPhotosFragment fragment;

    SelectedScrollRunnableAlt(SelectedPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int offset = fragment.photoContainer.getMeasuredWidth()
                - fragment.scrollView.getWidth();
        if (offset > 0)
            fragment.scrollView.smoothScrollTo(offset, 0);
    }
}
