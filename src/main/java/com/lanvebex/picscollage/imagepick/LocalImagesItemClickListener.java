package com.lanvebex.picscollage.imagepick;

import android.view.View;
import android.widget.AdapterView;

import com.lanvebex.picscollage.activity.LocalImagesPickActivity;

class LocalImagesItemClickListener implements AdapterView.OnItemClickListener {
    final LocalImagesFragment fragment;

    LocalImagesItemClickListener(LocalImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The host activity must be a LocalImagesPickActivity, or this cast throws.
        LocalImagesPickActivity activity = ((LocalImagesPickActivity) fragment.getActivity());
        String path = (String) (fragment.adapter.getItem(position));
        if (path.startsWith("file:///")) {
            path = path.substring("file:///".length());
        } else if (path.startsWith("asset:///")) {
            path = path.substring("asset:///".length());
        }
        activity.onImagePicked(path);
    }
}
