/*
 * Swaps the image paths of two blocks after a drag-swap and returns the collage screen to its
 * bottom-bar state.
 */
package com.lanvebex.picscollage.activity;

import com.nordetix.block.OnBlockSwapListener;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

class CollageBlockSwapListener implements OnBlockSwapListener {

	final CollageActivity activity;

	CollageBlockSwapListener(CollageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBlocksSwapped(AbsJigsawBlock block1, AbsJigsawBlock block2) {
		activity.hideAllPanels();
		activity.showBottomBar();
		activity.removeFragment();
		activity.clearTabSelection();
		activity.inEditMode = false;
		// A null block2 still resets the UI but leaves imagePaths untouched. For example, paths
		// [a,b,c] with indices 0 and 2 become [c,b,a]. Both indices must be valid list positions.
		if (block2 != null) {
			String oldPath = activity.imagePaths.get(block1.getBlock_index());
			activity.imagePaths.set(block1.getBlock_index(), activity.imagePaths.get(block2.getBlock_index()));
			activity.imagePaths.set(block2.getBlock_index(), oldPath);
		}
	}

}
