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
		if (viewId == R.id.doneButton) {
			activity.setStickerToolsVisible(false);
		} else if (viewId == R.id.editButton) {
			activity.clearSubToolCheck();
			activity.removeSubFragment();
			// The editor opens only for a selected text sticker. The TextSticker cast relies on
			// this check.
			if (activity.stickerManager.isTextSelected()) {
				TextSticker textSticker = (TextSticker) activity.getSticker();
				String text = textSticker.getText();
				int gravity = textSticker.getGravityInt();
				activity.openTextEditor(text, gravity);
			}
		} else if (viewId == activity.subToolRadioGroup.getCheckedRadioButtonId() && activity.saving) {
			activity.switchFragment(viewId);
		} else {
			activity.saving = true;
		}
	}

}
