/*
 * After two blocks are swapped, leaves adjust mode, restores the bottom bar and clears panels,
 * fragment and tabs, then swaps the two blocks' entries in imagePaths so each path stays at its
 * block's index.
 */
package com.lanvebex.picscollage.activity;

import com.nordetix.callback.OnBlocksSwappedListener;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

class SingleBlockSwapListener implements OnBlocksSwappedListener {
    final SingleActivity activity;

    SingleBlockSwapListener(SingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlocksSwapped(AbsJigsawBlock firstObject, AbsJigsawBlock secondObject) {
        activity.hideAllPanels();
        // 开启底部按钮
        activity.showBottomBar();
        activity.removeCurrentFragment();
        activity.resetTabGroup();
        activity.isAdjusting = false;
        // With a null firstObject nothing changes; with only secondObject null, the first block is
        // deselected but no paths move.
        if (firstObject != null) {
            firstObject.setSelected(false);
            if (secondObject != null) {
                // 交换路径
                String firstImagePath = activity.imagePaths.get(firstObject.getBlock_index());
                activity.imagePaths.set(firstObject.getBlock_index(), activity.imagePaths.get(secondObject.getBlock_index()));
                activity.imagePaths.set(secondObject.getBlock_index(), firstImagePath);
            }
        }

    }
}
