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
        int i = view.getId();
        if (i == R.id.sticker_reset_button)
        {
            activity.updateStickerVisibility(false);
            return;
        }
        if (i == R.id.sticker_edit_button)
        {
            activity.resetStickerTab();
            activity.removeStickerFragment();
            // Only a selected text sticker hands on its text and gravity; other stickers get
            // nothing further.
            if (activity.stickerManager.isCurrentTextSticker())
            {
                TextSticker textsticker = (TextSticker)activity.getSticker();
                String s = textsticker.getText();
                int j = textsticker.getGravityInt();
                activity.openTextEditor(s, j);
                return;
            }
        } else
        {
            // A repeat click on the checked sticker tab shows its fragment again; the first click
            // after a change only sets isPending.
            if (i == activity.stickerTabGroup.getCheckedRadioButtonId() && activity.isPending)
            {
                activity.showFragmentForId(i);
                return;
            }
            activity.isPending = true;
            return;
        }
    }
}
