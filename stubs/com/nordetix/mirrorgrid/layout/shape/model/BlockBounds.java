// Small working replacement of the maker's mirror engine: where a block's picture lies.
package com.nordetix.mirrorgrid.layout.shape.model;

import android.graphics.RectF;

public class BlockBounds {

    public final RectF rect;

    public BlockBounds(RectF rect) {
        this.rect = rect;
    }
}
