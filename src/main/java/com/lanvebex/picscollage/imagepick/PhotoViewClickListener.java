/*
 * Passes clicks to onPhotoClicked with the path and view fixed at construction, so the view the
 * click reports is ignored.
 */
package com.lanvebex.picscollage.imagepick;

import android.view.View;

class PhotoViewClickListener implements View.OnClickListener {
    final String path;
    final View view;
    final SelectedPhotosFragment fragment;

    PhotoViewClickListener(SelectedPhotosFragment fragment, String path, View view) {
        this.fragment = fragment;
        this.path = path;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onPhotoClicked(this.path, this.view);
    }
}
