package com.lanvebex.picscollage.sticker;

import android.graphics.drawable.Drawable;

/**
 * Callbacks for sticker refreshes and for the outcome of a sticker load.
 */
public abstract interface StickerClickListener
{
  public abstract void onRefresh();

  public abstract void onStickerLoaded(boolean loadStatus, Drawable d);
}
