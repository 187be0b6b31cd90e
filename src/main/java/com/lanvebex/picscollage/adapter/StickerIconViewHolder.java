/*
 * Caches the icon view of one StickerIconAdapter row, stored as that row's tag.
 */
package com.lanvebex.picscollage.adapter;

import android.widget.ImageView;

class StickerIconViewHolder {
	public ImageView iconView;
}
