package com.lanvebex.picscollage.activity;

import android.view.View;

import com.nordetix.jigsaw.bean.PointsJigsawBlock;
import com.nordetix.jigsaw.bean.ShapeJigsawBlock;

/**
 * @Description:重置拼图块形状
 */
class SingleResetBlockClickListener implements View.OnClickListener {
    final SingleActivity activity;

    SingleResetBlockClickListener(SingleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Raised before the popup is dismissed. While it is set, SingleImagePopupDismissListener
        // leaves the selection alone and clears the flag.
        activity.isLocked = true;
        activity.dismissImagePopup();
        // Other block types are left unchanged, but the canvas is still redrawn.
        if (activity.selectedBlock instanceof PointsJigsawBlock) {
            ((PointsJigsawBlock) activity.selectedBlock).resetBlock();
        } else if (activity.selectedBlock instanceof ShapeJigsawBlock) {
            ((ShapeJigsawBlock) activity.selectedBlock).resetBlock();
        }
        activity.jigsawView.postInvalidate();
    }
}
