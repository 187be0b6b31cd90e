// Small working replacement of the maker's collage engine: block swap callback (collage form).
package com.nordetix.block;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;

public interface OnBlockSwapListener {
    void onBlocksSwapped(AbsJigsawBlock first, AbsJigsawBlock second);
}
