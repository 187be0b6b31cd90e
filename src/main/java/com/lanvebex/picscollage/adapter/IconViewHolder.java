/*
 * Caches the icon view of one IconAdapter row, stored as that row's tag.
 */
package com.lanvebex.picscollage.adapter;

import android.widget.ImageView;

class IconViewHolder {
	public ImageView iconView;
}
