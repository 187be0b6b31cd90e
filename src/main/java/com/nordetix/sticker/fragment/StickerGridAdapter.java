/*
 * Shows sticker image files as 72 dp square cells. Whenever a cell is bound, its file is decoded
 * with downsampling close to the cell size. Decoding runs synchronously on the thread that calls
 * getView.
 */
package com.nordetix.sticker.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The stickers of one category as small images; each item is the sticker file's path.
 */
public class StickerGridAdapter extends BaseAdapter {
    private final Context context;
    private final String[] paths;
    private final int cellSize;

    public StickerGridAdapter(Context context, String[] paths) {
        this.context = context;
        // A null array is treated as empty, so getCount and getItem work without a null check.
        this.paths = paths == null ? new String[0] : paths;
        // 72 dp converted to pixels, for example 144 px at density 2.
        this.cellSize = (int) (72 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public Object getItem(int position) {
        return paths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // The bitmap is decoded again on every bind, including when scrolling back to a cell. A
        // failed decode sets null, which clears any image left on a reused cell.
        imageView.setImageBitmap(decodeThumbnail(paths[position]));
        return imageView;
    }

    private Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without allocating any pixels.
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the halved image would still cover the cell on both sides.
        // A 600 by 400 file with a 144 px cell gets 2 and decodes at 300 by 200. If the bounds
        // could not be read, the loop does not run.
        while (options.outWidth / (options.inSampleSize * 2) >= cellSize
                && options.outHeight / (options.inSampleSize * 2) >= cellSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(path, options);
    }

    /**
     * Returns null when the file cannot be opened or read. BitmapFactory also returns null for
     * data it cannot decode, and always in the bounds-only pass.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
