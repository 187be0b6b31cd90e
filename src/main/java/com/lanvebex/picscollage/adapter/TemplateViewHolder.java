/*
 * Caches the image view and selection frame of one TemplateAdapter row; it is stored as that row's
 * tag.
 */
package com.lanvebex.picscollage.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

class TemplateViewHolder {
	final TemplateAdapter owner;
	
	ImageView imageView;
    FrameLayout selectionFrame;

	TemplateViewHolder(TemplateAdapter templateAdapter) {
		owner = templateAdapter;
	}

}
