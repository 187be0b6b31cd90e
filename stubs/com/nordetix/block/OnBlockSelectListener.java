// Small working replacement of the maker's collage engine: block selection callback (collage form).
package com.nordetix.block;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;

public interface OnBlockSelectListener {
    void onBlockSelected(AbsJigsawBlock block);
}
