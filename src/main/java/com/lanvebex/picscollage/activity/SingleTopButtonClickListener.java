/*
 * Handles the sticker toolbar buttons. The reset button updates sticker visibility, the edit
 * button opens the text editor for text stickers only, and any other button is a sticker tab that
 * reopens its fragment on a repeat tap.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

import com.lanvebex.picscollage.R;
import com.nordetix.sticker.bean.TextSticker;

class SingleTopButtonClickListener
    implements android.view.View.OnClickListener
{

    final SingleActivity activity;

    SingleTopButtonClickListener(SingleActivity singleactivity)
    {
        activity = singleactivity;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.sticker_reset_button)
        {
            // False is passed, as in the delete listener, so reset takes the same visibility path
            // as removing a sticker.
            activity.updateStickerVisibility(false);
            return;
        }
        if (id == R.id.sticker_edit_button)
        {
            activity.resetStickerTab();
            activity.removeStickerFragment();
            // For non-text stickers the edit button resets the tab and removes the fragment but
            // opens no editor.
            if (activity.stickerManager.isCurrentTextSticker())
            {
                // The cast is safe here because isCurrentTextSticker was checked first.
                TextSticker textSticker = (TextSticker)activity.getSticker();
                String text = textSticker.getText();
                int gravity = textSticker.getGravityInt();
                activity.openTextEditor(text, gravity);
                return;
            }
        } else
        {
            // When this tab is already checked and isPending is set, its fragment is shown again;
            // otherwise the tap only sets isPending.
            if (id == activity.stickerTabGroup.getCheckedRadioButtonId() && activity.isPending)
            {
                activity.showFragmentForId(id);
                return;
            }
            activity.isPending = true;
            return;
        }
    }
}
