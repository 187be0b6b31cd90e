package com.lanvebex.picscollage.adapter;

import android.widget.ImageView;

/**
 * Caches the thumbnail view of one template row. It is stored as the row's tag.
 */
class Template2ViewHolder {
	final Template2Adapter owner;
	
	ImageView imageView;

	Template2ViewHolder(Template2Adapter template2Adapter) {
		owner = template2Adapter;
	}

}
