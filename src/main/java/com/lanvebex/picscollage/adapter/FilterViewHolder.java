/*
 * Caches the preview and name views of one NoCropFilterAdapter row; it is stored as that row's
 * tag.
 */
package com.lanvebex.picscollage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FilterViewHolder {
	final NoCropFilterAdapter owner;
	ImageView imageView;
	TextView nameView;

	FilterViewHolder(NoCropFilterAdapter noCropFilterAdapter) {
		owner = noCropFilterAdapter;
	}

}
