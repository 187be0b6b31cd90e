/*
 * Feeds a list of image folders: addImages merges a folder-to-media map into an insertion-ordered
 * map and a parallel folder list, and getView turns positions into rows. Position 0 is always the
 * action row that offers other folders, and folder rows follow it, shifted by one or two depending
 * on whether headerView is set. getDirAt maps positions to folders and getImages and getItem reuse
 * it, so getCount, getItemViewType and getDirAt must keep the same offsets. Folder covers are
 * loaded through ImageLoaderManager at one third of the screen width.
 */
package com.lanvebex.picscollage.imagepick;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.manager.ImageLoaderManager;
import com.nordetix.apps.bean.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ImageDirsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * LinkedHashMap keeps insertion order, and dirs holds the same keys in that order so that
     * positions can index into it.
     */
    private Map<File, List<MediaData>> dirImages = new LinkedHashMap<>();
    private List<File> dirs = new ArrayList<>();
    private View headerView;
    final LocalImageDirsFragment fragment;

    @Override
    public Object getItem(int position) {
        return getImages(position);
    }

    public ImageDirsAdapter(LocalImageDirsFragment fragment, Context c) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        // One extra slot for the action row at 0, plus one for headerView when it is set; e.g. 3
        // folders give 4 rows, or 5 with a header.
        return this.headerView == null ? dirs.size() + 1 : dirs.size() + 2;
    }

    public List<MediaData> getImages(int position) {
        return dirImages.get(getDirAt(position));
    }

    public File getDirAt(int position) {
        // With no folders it returns null, and getImages then yields the map's null for that key.
        if (dirs != null && dirs.size() <= 0) return null;
        if (this.headerView == null) {
            // Without a header, folders start at position 1, so position 1 maps to dirs[0] and
            // position 3 to dirs[2].
            return dirs.get(position - 1);
        }
        // With a header, position 1 still maps to dirs[0], position 2 is the header and later
        // positions skip it, so position 3 maps to dirs[1].
        if (position == 1) {
            return dirs.get(position - 1);
        }

        return dirs.get(position - 2);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the action row, 1 a folder row and 2 the header row, matching the three types
        // reported by getViewTypeCount.
        if (position == 0) return 0;
        if (dirs.size() == 0) {
            return this.headerView == null ? -1 : 2;
        }
        if (position == 2)
            return this.headerView == null ? 1 : 2;
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // The action row is inflated fresh every time and tagged; the tag marks it as
                // unfit for reuse as a folder row.
                view = inflater.inflate(R.layout.album_item_action, parent, false);
                view.setTag(position);
                break;
            case 1:
                // A recycled view that carries a tag came from the action or header row, so a new
                // folder row is inflated instead.
                if (view == null || view.getTag() != null) {
                    view = inflater.inflate(R.layout.album_item_grid, parent, false);
                }
                break;
            case 2:
                // The header view is handed out only when there is nothing to recycle, and it is
                // tagged so folder rows won't take it over.
                if (view == null) {
                    view = this.headerView;
                    view.setTag(position);
                }
                break;
        }

        ImageView iv = (ImageView) view.findViewById(R.id.album_cover);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.background);

        TextView albumName = (TextView) view.findViewById(R.id.album_name);
        TextView albumCount = (TextView) view.findViewById(R.id.album_count);
        File key;
        List<MediaData> values;
        // Type 2 falls through with no binding, so the header is returned as it is.
        switch (type) {
            case 0:
                iv.setImageResource(R.drawable.icon_ablumbtn_addphoto);
                albumName.setText(R.string.select_from_other_folders);
                break;
            case 1:
                key = getDirAt(position);
                values = dirImages.get(key);
                // The placeholder is set first so a recycled row doesn't show the previous
                // folder's cover while the new one loads.
                iv.setImageResource(R.drawable.loading_icon);

                // The folder's first media item is its cover, loaded square at column width, so
                // each folder's list must hold at least one item.
                ImageLoaderManager.getInstance().loadImage(values.get(0).getPath(),
                        iv, new ImageSize(getColumnWidth(), getColumnWidth()),
                        R.drawable.loading_icon, R.drawable.error_icon, layout);

                albumName.setText(key.getName());
                albumCount.setText("(" + fragment.getResources().getString(R.string.image_count, values.size()) + ")");

                break;
        }
        return view;
    }

    public void addImages(Map<File, List<MediaData>> data) {
        // Null or empty input returns early, so no needless refresh is triggered.
        if (data == null || data.size() == 0) return;
        dirImages.putAll(data);
        // Keys are appended in the map's order; a folder added again has its list replaced in
        // dirImages but appears a second time in dirs.
        dirs.addAll(data.keySet());
        notifyDataSetChanged();
    }

    public int getColumnWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        this.fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels divided by three, e.g. 1080 gives 360.
        return dm.widthPixels / 3;
    }
}
