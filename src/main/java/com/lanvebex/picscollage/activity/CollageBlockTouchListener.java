/*
 * Handles a tap on a collage block by choosing a popup from whether the block has an image and
 * whether edit mode is active.
 */
package com.lanvebex.picscollage.activity;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.jigsaw.widget.OnBlockTouchListener;

class CollageBlockTouchListener implements OnBlockTouchListener {

	final CollageActivity activity;

	CollageBlockTouchListener(CollageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBlockTouched(AbsJigsawBlock block, float firstX, float firstY) {
		activity.selectedBlock = block;
		activity.resetBorderColor();
		// inEditMode is read before it is cleared below, so a tap in edit mode deselects the block
		// and closes edit mode without opening a popup.
		if (activity.inEditMode) {
			activity.selectedBlock.setSelected(false);
		}

		// A null or empty image path means the block has no picture, so the text popup is offered
		// instead of the image menu.
		if (block.getImagePath() == null || "".equals(block.getImagePath())) {
			if (activity.inEditMode) {
				activity.inEditMode = false;
				activity.hideAllPanels();
				activity.showBottomBar();
			} else {
				activity.hideAllPanels();
				activity.removeFragment();
				activity.clearTabSelection();
				activity.showTextPopup((int) firstX, (int) firstY);
			}
		} else {
			if (activity.inEditMode) {
				activity.inEditMode = false;
				activity.hideAllPanels();
				activity.showBottomBar();
			} else {
				activity.hideAllPanels();
				activity.removeFragment();
				activity.clearTabSelection();
				activity.showMenuPopup((int) firstX, (int) firstY);
			}
		}
	}

}
