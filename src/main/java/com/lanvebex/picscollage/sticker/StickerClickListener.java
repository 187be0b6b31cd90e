package com.lanvebex.picscollage.sticker;

import android.graphics.drawable.Drawable;

/**
 * Callbacks for sticker refreshes and for the outcome of a sticker load. The editors take no
 * action on them, so both default to doing nothing.
 */
public interface StickerClickListener
{
  public default void onRefresh() {
  }

  public default void onStickerLoaded(boolean loadStatus, Drawable drawable) {
  }
}
