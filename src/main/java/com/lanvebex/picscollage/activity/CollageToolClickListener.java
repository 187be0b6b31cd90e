/*
 * Click handler shared by the sticker toolbar buttons and the sticker tab buttons.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

import com.lanvebex.picscollage.R;
import com.nordetix.sticker.bean.TextSticker;

class CollageToolClickListener implements View.OnClickListener {
    final CollageActivity activity;

    CollageToolClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    /**
     * Dispatches by view id. Confirm ends sticker editing, edit opens the text editor, and any
     * other id goes through the stickerTabClicked gate.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_stiker_confirm) {
            // 提交贴纸编辑
            activity.setEditingEnabled(false);
        } else if (id == R.id.btn_edit) {
            activity.clearStickerTabCheck();
            activity.removeStickerFragment();
            // 修改文字贴纸
            if (activity.stickerManager.isCurrentTextSticker()) {
                // The cast relies on isCurrentTextSticker having just confirmed the current
                // sticker is a TextSticker.
                TextSticker textSticker = (TextSticker) activity.getSticker();
                String text = textSticker.getText();
                int gravity = textSticker.getGravityInt();
                // The sticker's text and gravity seed the editor, so the existing sticker is
                // edited rather than a new one started.
                activity.openTextEditor(text, gravity);
            }
        } else if (id == activity.stickerTabGroup.getCheckedRadioButtonId() && activity.stickerTabClicked) {
            activity.onTabChecked(id);
        } else {
            activity.stickerTabClicked = true;
        }
    }
}
