package com.nordetix.sticker.bean;

import android.view.View;

import com.nordetix.sticker.widget.StickerViewContainer;

public class Sticker{
	private StickerViewContainer viewImage;

    public Sticker(StickerViewContainer stickerView) {
        this.viewImage = stickerView;
    }
	public View getView() {
		return viewImage.getView();
	}

	public StickerViewContainer getContainer() {
		return viewImage;
	}

	@Override
	public boolean equals(Object o) {
        if(o instanceof Sticker){
            return viewImage == ((Sticker)o).viewImage;
        }
		return false;
	}
}
