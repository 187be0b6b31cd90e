package com.lanvebex.picscollage.activity;

import android.widget.PopupWindow;

class SingleTextPopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    final SingleActivity activity;

    SingleTextPopupDismissListener(SingleActivity singleactivity)
    {
        activity = singleactivity;
    }

    @Override
    public void onDismiss()
    {
        // With isLocked clear, dismissing deselects the block and redraws; otherwise the flag is
        // only cleared for the next dismiss.
        if (!activity.isLocked)
        {
            activity.selectedBlock.setSelected(false);
            activity.jigsawView.postInvalidate();
            return;
        } else
        {
            activity.isLocked = false;
            return;
        }
    }
}
