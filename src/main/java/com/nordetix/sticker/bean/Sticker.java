/*
 * Wraps a sticker view container so the sticker's view can be reached and stickers compared; two
 * stickers are equal only when they hold the very same container instance.
 */
package com.nordetix.sticker.bean;

import android.view.View;

import com.nordetix.sticker.widget.StickerViewContainer;

public class Sticker{
	private StickerViewContainer container;

    public Sticker(StickerViewContainer container) {
        this.container = container;
    }
	public View getView() {
		return container.getView();
	}

	public StickerViewContainer getContainer() {
		return container;
	}

	@Override
	public boolean equals(Object o) {
        if(o instanceof Sticker){
            return container == ((Sticker)o).container;
        }
		return false;
	}
}
