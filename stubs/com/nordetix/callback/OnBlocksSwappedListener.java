// Small working replacement of the maker's collage engine: swap callback (JigsawView calls it after two blocks exchange images; second is null when no swap took place).
package com.nordetix.callback;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;

public interface OnBlocksSwappedListener {
    void onBlocksSwapped(AbsJigsawBlock first, AbsJigsawBlock second);
}
