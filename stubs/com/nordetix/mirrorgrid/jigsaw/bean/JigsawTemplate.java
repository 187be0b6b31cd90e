// Small working replacement of the maker's mirror engine: the blocks of one mirror picture.
package com.nordetix.mirrorgrid.jigsaw.bean;

import android.graphics.Bitmap;

public class JigsawTemplate {

    private final AbsJigsawBlock[] blocks;
    /** Long side of the canvas the blocks are laid out on; 0 when they are in view pixels. */
    private final float baseSize;

    JigsawTemplate(AbsJigsawBlock[] blocks, float baseSize) {
        this.blocks = blocks;
        this.baseSize = baseSize;
    }

    public AbsJigsawBlock[] getBlocks() {
        return blocks;
    }

    public float getBaseSize() {
        return baseSize;
    }

    /** Zooms every picture about its block's centre. */
    public void scale(float factor) {
        for (AbsJigsawBlock block : blocks)
            block.getTransform().getMatrix().postScale(factor, factor, block.baseRect.centerX(), block.baseRect.centerY());
    }

    /** Moves every picture; mirrored blocks move the mirrored way. */
    public void translate(float dx, float dy) {
        for (AbsJigsawBlock block : blocks)
            block.getTransform().getMatrix().postTranslate(dx, dy);
    }

    /** The first block, which stands for the whole picture. */
    public AbsJigsawBlock getBounds() {
        return blocks[0];
    }

    public void setBitmap(Bitmap bitmap) {
        for (AbsJigsawBlock block : blocks)
            block.setBitmap(bitmap);
    }

    /**
     * Reads the mirror of each block from the effect name's tokens in order: normal (also spelt
     * narmal), reverse (left-right), handstand (upside down), reversehandstand (both). Tokens past
     * the last block add to it; blocks without a token stay normal.
     */
    static boolean[][] orientations(String mgName, int count) {
        boolean[][] flips = new boolean[count][2];
        int index = -1;
        for (String token : mgName.split("_")) {
            boolean reverse = token.startsWith("reverse");
            boolean handstand = token.endsWith("handstand");
            if (!reverse && !handstand && !token.equals("normal") && !token.equals("narmal"))
                continue;
            index = Math.min(index + 1, count - 1);
            flips[index][0] |= reverse;
            flips[index][1] |= handstand;
        }
        return flips;
    }
}
