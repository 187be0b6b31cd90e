/*
 * Caches the icon view of one ToolIconAdapter row, stored as that row's tag.
 */
package com.lanvebex.picscollage.adapter;

import android.widget.ImageView;

class ToolIconViewHolder {
	public ImageView iconView;
}
