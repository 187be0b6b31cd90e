/*
 * Caches the image view of one SingleTemplateAdapter row; it is stored as that row's tag.
 */
package com.lanvebex.picscollage.adapter;

import android.widget.ImageView;

class SingleTemplateViewHolder {
	final SingleTemplateAdapter owner;
	
	ImageView imageView;

	SingleTemplateViewHolder(SingleTemplateAdapter singleTemplateAdapter) {
		owner = singleTemplateAdapter;
	}

}
