/*
 * Handles a tap on a block in the single-image editor. The tapped block becomes selected; in
 * adjust mode the tap only leaves that mode and brings back the bottom bar. Otherwise, an empty
 * block opens the text popup and a block with an image opens the image popup at the tap point.
 */
package com.lanvebex.picscollage.activity;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.jigsaw.widget.OnBlockClickListener;

class SingleBlockTouchListener implements OnBlockClickListener {
    final SingleActivity activity;

    SingleBlockTouchListener(SingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlockClick(AbsJigsawBlock selectedBlock, float x, float y) {
        // 点击选中拼图块
        activity.selectedBlock = selectedBlock;
        activity.setBlockBorderColor();
        if (activity.isAdjusting) {
            // In adjust mode the tap does not keep the highlight, so it is removed right away.
            activity.selectedBlock.setSelected(false);
        }
        // A null or empty path counts as an empty block.
        if (selectedBlock.getImagePath() == null || "".equals(selectedBlock.getImagePath())) {
            if (activity.isAdjusting) {
                activity.isAdjusting = false;
                // 重置拼图操作
                activity.hideAllPanels();
                activity.showBottomBar();
            } else {
                // 弹出添加文字
                activity.hideAllPanels();
                activity.removeCurrentFragment();
                activity.resetTabGroup();
                activity.showTextPopupAt((int) x, (int) y);
            }
        } else {
            if (activity.isAdjusting) {
                activity.isAdjusting = false;
                // 重置拼图操作
                activity.hideAllPanels();
                activity.showBottomBar();
            } else {
                // 点击弹出更换或重置图片对话框
                activity.hideAllPanels();
                activity.removeCurrentFragment();
                activity.resetTabGroup();
                activity.showImagePopupAt((int) x, (int) y);
            }
        }
    }
}
