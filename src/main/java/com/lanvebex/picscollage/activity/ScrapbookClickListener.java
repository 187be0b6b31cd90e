/*
 * Routes taps in the scrapbook sticker tool bar by view id.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

import com.lanvebex.picscollage.R;
import com.nordetix.sticker.bean.TextSticker;

class ScrapbookClickListener implements View.OnClickListener {

	final ScrapbookActivity activity;

	ScrapbookClickListener(ScrapbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The replace button only hides the sticker tools.
		if (viewId == R.id.sticker_tool_replace_button) {
			activity.setStickerToolsVisible(false);
		} else if (viewId == R.id.sticker_tool_background_button) {
			activity.clearSubToolCheck();
			activity.removeSubFragment();
			// Only a text sticker opens the text editor. It is seeded with the sticker's current
			// text and gravity, and any other sticker type does nothing here.
			if (activity.stickerManager.isCurrentTextSticker()) {
				TextSticker textSticker = (TextSticker) activity.getSticker();
				String text = textSticker.getText();
				int gravity = textSticker.getGravityInt();
				activity.openTextEditor(text, gravity);
			}
		} else if (viewId == activity.subToolRadioGroup.getCheckedRadioButtonId() && activity.stickerToolsOpen) {
			activity.switchFragment(viewId);
		} else {
			activity.stickerToolsOpen = true;
		}
	}

}
