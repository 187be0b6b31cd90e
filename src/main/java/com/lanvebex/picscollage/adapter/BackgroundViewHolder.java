/*
 * Caches the image view of one TemplateBackgroundAdapter row; it is stored as that row's tag.
 */
package com.lanvebex.picscollage.adapter;

import android.widget.ImageView;

class BackgroundViewHolder {
	final TemplateBackgroundAdapter owner;
	ImageView imageView;

	BackgroundViewHolder(TemplateBackgroundAdapter templateBackgroundAdapter) {
		owner = templateBackgroundAdapter;
	}

}
