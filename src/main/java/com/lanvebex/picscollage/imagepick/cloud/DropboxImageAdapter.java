/*
 * Grid adapter for a Dropbox folder listing, where folders show an icon and their name and files
 * show a thumbnail. A file's thumbnail is looked up first in a 20-entry LRU cache, then in a
 * soft-reference cache of bitmaps evicted from it. On a miss a placeholder is shown and a
 * ThumbnailLoadThread fetches the thumbnail, puts it in the LRU cache and messages the handler.
 * The handler's notifyDataSetChanged makes getView run again, and this time it finds the bitmap.
 */
package com.lanvebex.picscollage.imagepick.cloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.DropboxAPI.Entry;
import com.lanvebex.picscollage.R;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DropboxImageAdapter extends BaseAdapter {

	private Context context;
	private List<DropboxItem> items;
	private LayoutInflater inflater;
	DropboxAPI<?> api;
	/**
	 * Only the initial capacity given to LruBitmapCache; the eviction limit of 20 is written in
	 * LruBitmapCache itself.
	 */
	private final int cacheSize = 20;

	/**
	 * Holds bitmaps evicted from bitmapCache. The GC may clear them under memory pressure, so a
	 * lookup can yield null. Both caches are synchronized, as download threads fill them while
	 * the grid reads them.
	 */
	Map<String, SoftReference<Bitmap>> softCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	/**
	 * The last constructor argument turns on access order, so each get marks that entry as
	 * recently used.
	 */
	@SuppressWarnings("serial")
	Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new LruBitmapCache(this, cacheSize,
			0.75f, true));
	/**
	 * Built with the constructing thread's Looper, so the adapter must be created on a Looper
	 * thread, normally the UI thread, for refreshes to reach the views.
	 */
	Handler handler = new RefreshHandler(this);

	public DropboxImageAdapter(Context context, DropboxAPI<?> api) {
		super();
		this.context = context;
		this.api = api;
		this.inflater = LayoutInflater.from(this.context);
	}

	public void setApi(DropboxAPI<?> api) {
		this.api = api;
	}

	public void setItems(List<DropboxItem> items) {
		this.items = items;
	}

	public List<DropboxItem> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final DropboxItem item = items.get(position);

		ItemViewHolder viewHolder;

		Entry itemEntry = item.getEntry();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dropbox_item, parent, false);
			viewHolder = new ItemViewHolder(this);

			viewHolder.thumbnail = (ImageView) convertView
					.findViewById(R.id.thumbnail);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}

		if (!itemEntry.isDir) { // Is it a file?
			viewHolder.thumbnail.setScaleType(ScaleType.CENTER_CROP);
			viewHolder.title.setVisibility(View.GONE);
			Bitmap bm = bitmapCache.get(itemEntry.path);

			if (bm == null) {

				// The soft reference may already have been cleared by the GC, so both a missing
				// key and a cleared referent count as a miss.
				Bitmap smbm = (softCache.get(itemEntry.path) == null) ? null
						: softCache.get(itemEntry.path).get();

				if (smbm == null) {
					viewHolder.thumbnail
							.setImageResource(R.drawable.ic_gallery_empty);
					// The flag is set when the thread is constructed and cleared when it ends, so
					// an item has at most one running download, and a failed item is retried on a
					// later getView.
					if (!items.get(position).isLoading()) {
						// else start a thread to download the thumb
						try {
							new ThumbnailLoadThread(this, item).start();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}
					}
				} else {
					viewHolder.thumbnail.setImageBitmap(smbm);
				}
			} else {
				viewHolder.thumbnail.setImageBitmap(bm);
			}
		} else {
			viewHolder.thumbnail.setScaleType(ScaleType.CENTER);
			viewHolder.title.setVisibility(View.VISIBLE);
			viewHolder.title.setText(itemEntry.fileName());
			viewHolder.thumbnail.setImageResource(R.drawable.ic_folder);
		}
		return convertView;
	}
}
