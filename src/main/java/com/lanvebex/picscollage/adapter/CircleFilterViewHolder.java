/*
 * Caches the preview, name and check views of one CircleFilterAdapter row, so recycled rows skip
 * findViewById.
 */
package com.lanvebex.picscollage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanvebex.picscollage.view.CircleImageView;

class CircleFilterViewHolder {
	final CircleFilterAdapter owner;
	
	CircleImageView imageView;
	TextView nameView;
	ImageView checkView;

	CircleFilterViewHolder(CircleFilterAdapter circleFilterAdapter) {
		owner = circleFilterAdapter;
	}

}
