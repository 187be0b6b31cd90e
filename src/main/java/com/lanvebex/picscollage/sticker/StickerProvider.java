package com.lanvebex.picscollage.sticker;

import com.nordetix.sticker.bean.Sticker;

/**
 * Supplies a Sticker and can reset its own state. An editor implements either getSticker/reset
 * or the scrapbook's names getCurrentSticker/refreshSticker; each pair answers for the other.
 */
public interface StickerProvider {

	default Sticker getSticker() {
		return getCurrentSticker();
	}
	
	default void reset() {
		refreshSticker();
	}

	default Sticker getCurrentSticker() {
		return getSticker();
	}

	default void refreshSticker() {
		reset();
	}
}
