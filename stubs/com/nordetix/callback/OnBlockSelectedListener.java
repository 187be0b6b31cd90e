// Small working replacement of the maker's collage engine: block selection callback (JigsawView calls it on a tap).
package com.nordetix.callback;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;

public interface OnBlockSelectedListener {
    void onBlockSelected(AbsJigsawBlock block);
}
