/*
 * Keeps the collage screen's selected block in step with what the jigsaw widget reports as
 * selected.
 */
package com.lanvebex.picscollage.activity;

import com.nordetix.block.OnBlockSelectListener;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

class CollageBlockSelectListener implements OnBlockSelectListener {

	final CollageActivity activity;

	CollageBlockSelectListener(CollageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBlockSelected(AbsJigsawBlock block) {
		activity.selectedBlock = block;
		// Border color is reset after selectedBlock is updated, so it reflects the newly chosen
		// block.
		activity.resetBorderColor();
	}

}
