/*
 * Binds StoreActivity's category list to rows by reading owner.cates and owner.downloading
 * directly, so the activity must call notifyDataSetChanged after changing either. Each row shows a
 * preview loaded by Universal Image Loader, the category's name, and a status of downloaded,
 * downloading or download.
 */
package com.nordetix.sticker.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.sticker.R;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.util.StickerDirUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Rows of StoreActivity: preview, name and whether the category is on the device.
 */
class StoreCateAdapter extends BaseAdapter {
    final StoreActivity owner;

    StoreCateAdapter(StoreActivity owner) {
        this.owner = owner;
        ImageLoader loader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so it gets the default setup only when nothing
        // has initialised it yet.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(owner.getApplicationContext()));
        }
    }

    @Override
    public int getCount() {
        return owner.cates.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.cates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The category id is the item id, so each id stays with its category when the list is
        // reordered.
        return owner.cates.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The ListView reuses rows, so the code below must set every view for the new
            // position.
            convertView = LayoutInflater.from(owner).inflate(R.layout.item_store_cate, parent, false);
        }
        StickerCate cate = owner.cates.get(position);
        ImageView preview = (ImageView) convertView.findViewById(R.id.cate_preview);
        // A row bound again to the same preview keeps it: reloading would clear it on every layout.
        if (!TextUtils.equals(cate.getPreviewUrl(), (String) preview.getTag())) {
            // The tag records which URL the ImageView holds. When a reused row moves from category
            // A to category B with a different URL, the old image is cleared at once, so A's
            // preview never appears beside B's name.
            preview.setTag(cate.getPreviewUrl());
            preview.setImageDrawable(null);
            // A null or empty URL leaves the preview blank.
            if (!TextUtils.isEmpty(cate.getPreviewUrl())) {
                ImageLoader.getInstance().displayImage(cate.getPreviewUrl(), preview);
            }
        }
        ((TextView) convertView.findViewById(R.id.cate_name)).setText(cate.getName());
        int status;
        // A valid folder takes priority over the downloading mark, so a finished category shows as
        // downloaded even before its mark is removed.
        if (StickerDirUtils.isStickerDirValid(cate)) {
            status = R.string.sticker_downloaded;
        } else if (owner.downloading.contains(cate.getId())) {
            status = R.string.sticker_downloading;
        } else {
            status = R.string.sticker_download;
        }
        ((TextView) convertView.findViewById(R.id.cate_status)).setText(status);
        return convertView;
    }
}
