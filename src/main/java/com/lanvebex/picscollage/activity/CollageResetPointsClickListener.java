/*
 * Resets the shape of the selected block when it is a PointsJigsawBlock and redraws the view;
 * other block types are only redrawn.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

import com.nordetix.jigsaw.bean.PointsJigsawBlock;

class CollageResetPointsClickListener implements View.OnClickListener {
    final CollageActivity activity;

    CollageResetPointsClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // While isLocked is set, CollageDismissListener leaves the block selected and clears the
        // flag.
        activity.isLocked = true;
        activity.dismissMenuPopup();
        if (activity.selectedBlock instanceof PointsJigsawBlock) {
            ((PointsJigsawBlock) activity.selectedBlock).resetBlock();
        }
        activity.jigsawView.postInvalidate();
    }
}
