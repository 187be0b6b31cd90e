/*
 * Declares a source that returns a Sticker and can be reset.
 */
package com.lanvebex.picscollage.sticker;

import com.nordetix.sticker.bean.Sticker;

public interface StickerProvider {

	Sticker getSticker();
	
	void reset();
}
