/*
 * Backs a thumbnail grid of image paths and holds back loading while the list flings. setPaths
 * replaces the list and refreshes; getView binds each cell through bindThumb, which asks
 * BitmapUtils for a thumbSize square turned by the photo's EXIF orientation. As the grid's scroll
 * listener, the adapter pauses BitmapUtils on a fling and, once scrolling goes idle, resumes it
 * and rebinds every visible child. Paths that contain "default" show the camera icon instead of a
 * loaded image.
 */
package com.lanvebex.picscollage.imagepick;

import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.utils.BitmapUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class LocalImagesAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private List<String> paths = new ArrayList<>();
    /**
     * Edge length of the square thumbnail in pixels, read once from the thum_size dimension.
     */
    private int thumbSize;
    final LocalImagesFragment fragment;

    public LocalImagesAdapter(LocalImagesFragment fragment) {
        this.fragment = fragment;
        thumbSize = fragment.getResources().getDimensionPixelSize(R.dimen.thum_size);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are, because bindThumb always sets a new image over
        // the old one.
        if (convertView == null) {
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.thum_item, parent, false);
        }
        bindThumb((ImageView) convertView.findViewById(R.id.thum), position);
        return convertView;
    }

    public void setPaths(List<String> paths) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list don't show until setPaths runs again.
        this.paths.clear();
        this.paths.addAll(paths);
        notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // On idle, loading resumes and the visible cells are rebound; touch scrolling changes
            // nothing.
            case SCROLL_STATE_IDLE:
                loadVisibleThumbs(view);
                break;
            case SCROLL_STATE_FLING:
                BitmapUtils.getInstance(fragment.getActivity()).pause();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadVisibleThumbs(AbsListView listView) {
        BitmapUtils.getInstance(fragment.getActivity()).resume();
        // Children are indexed from 0 while adapter positions start at the first visible one, so
        // first moves along with i; e.g. first 12 with 6 children binds positions 12 to 17.
        int first = listView.getFirstVisiblePosition();
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView thumb = (ImageView) listView.getChildAt(i).findViewById(R.id.thum);
            bindThumb(thumb, first++);
        }
    }

    private int readExifRotation(String path) {
        int rotate = 0;
        if (path.startsWith("file:///")) {
            path = path.substring("file:///".length());
        } else if (path.startsWith("asset:///")) {
            path = path.substring("asset:///".length());
        }
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three plain rotations map to degrees; flips, transposes and any other value
            // leave rotate at 0.
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    rotate = 0;
                    break;
            }
        }
        return rotate;
    }

    private String bindThumb(ImageView thum, int position) {
        String image;
        // A position past the end of the list gets the camera_default name, which the check below
        // turns into the camera icon.
        if (paths == null || paths.size() <= position) {
            image = "camera_default";
        } else {
            image = paths.get(position);
        }
        // Any path with "default" anywhere in it gets the static icon, not just the placeholder
        // name.
        if (image.contains("default")) {
            thum.setImageResource(R.drawable.camera_icon);
        } else {
            // The EXIF rotation is read on the calling thread on every bind, before BitmapUtils
            // loads the file.
            BitmapUtils.getInstance(fragment.getActivity()).loadImage(thum, image, R.drawable.camera_icon, thumbSize, thumbSize, readExifRotation(image));
        }
        return image;
    }
}
