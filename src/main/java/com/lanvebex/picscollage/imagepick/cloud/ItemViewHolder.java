/*
 * Caches the two views of an inflated grid cell, so recycled cells skip findViewById.
 */
package com.lanvebex.picscollage.imagepick.cloud;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	TextView title;
	ImageView thumbnail;
	final DropboxImageAdapter adapter;

	ItemViewHolder(DropboxImageAdapter adapter) {
		this.adapter = adapter;
	}
}
