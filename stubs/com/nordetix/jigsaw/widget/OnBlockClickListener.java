// Small working replacement of the maker's collage engine: tap on a block, with the window coordinates of the tap.
package com.nordetix.jigsaw.widget;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;

public interface OnBlockClickListener {
    void onBlockClick(AbsJigsawBlock block, float x, float y);
}
