/*
 * Stores the block the jigsaw view reports as selected in SingleActivity.selectedBlock and updates
 * the border color, so the reset and remove actions then act on that block.
 */
package com.lanvebex.picscollage.activity;

import com.nordetix.callback.OnBlockSelectedListener;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

class SingleBlockSelectedCallback implements OnBlockSelectedListener {
    final SingleActivity activity;

    SingleBlockSelectedCallback(SingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlockSelected(AbsJigsawBlock selectedBlock) {
        // 点击选中拼图块
        activity.selectedBlock = selectedBlock;
        activity.setBlockBorderColor();
    }
}
