// Small working replacement of the maker's collage engine: long press on a block, with the window coordinates of the press.
package com.nordetix.jigsaw.widget;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;

public interface OnBlockTouchListener {
    void onBlockTouched(AbsJigsawBlock block, float x, float y);
}
