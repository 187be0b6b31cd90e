/*
 * Access-ordered map that keeps at most 20 thumbnails. A put that makes it hold 21 drops the least
 * recently used entry, after first moving that bitmap into the adapter's soft cache so it can
 * still be shown until the GC clears it.
 */
package com.lanvebex.picscollage.imagepick.cloud;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

@SuppressWarnings("serial")
class LruBitmapCache extends LinkedHashMap<String, Bitmap> {
	final DropboxImageAdapter adapter;

	LruBitmapCache(DropboxImageAdapter adapter, int maxSize, float loadFactor,
			boolean reverse) {
		super(maxSize, loadFactor, reverse);
		this.adapter = adapter;
	}

	@Override
	protected boolean removeEldestEntry(java.util.Map.Entry<String, Bitmap> eldest) {
		if (size() > 20) {

			adapter.softCache.put(eldest.getKey(),
					new SoftReference<Bitmap>(eldest.getValue()));

			return true;
		}
		return false;
	};

}
