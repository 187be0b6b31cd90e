/*
 * Click listener bound to one path; each click passes that path and the clicked view to
 * SelectedPhotosFragment.onPhotoClicked.
 */
package com.lanvebex.picscollage.imagepick;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final String path;
    final SelectedPhotosFragment fragment;

    PhotoClickListener(SelectedPhotosFragment fragment,
                       String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        fragment.onPhotoClicked(this.path, view);
    }
}
