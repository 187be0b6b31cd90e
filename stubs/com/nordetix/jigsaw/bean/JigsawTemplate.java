// Small working replacement of the maker's collage engine: the blocks of one collage and how they are drawn (spacing, corners, shadow, borders).
package com.nordetix.jigsaw.bean;

public class JigsawTemplate {
    private final AbsJigsawBlock[] blocks;
    /** Inset in pixels of each block edge when the block scale is 0 (spacing = (1 - blockScale) * this). */
    private final float spacingUnit;
    private float shadowWidth;
    private float blockScale = 1f;
    private int blockRound;
    private float boarderWidth;
    private float outlineWidth = 3;
    private int outlineColor = 0xff3399ff;
    private boolean showBoarder = true;

    public JigsawTemplate(AbsJigsawBlock[] blocks, float spacingUnit) {
        this.blocks = blocks;
        this.spacingUnit = spacingUnit;
    }

    public AbsJigsawBlock[] getBlocks() {
        return blocks;
    }

    public AbsJigsawBlock getSelectedJigsawBlock() {
        for (AbsJigsawBlock block : blocks) {
            if (block.isSelected()) {
                return block;
            }
        }
        return null;
    }

    /** Width of the block outlines shown while editing. */
    public void setJigsawBoarderWidth(float width) {
        outlineWidth = width;
    }

    public float getJigsawBoarderWidth() {
        return outlineWidth;
    }

    public void setJigsawBoarderColor(int color) {
        outlineColor = color;
    }

    public int getJigsawBoarderColor() {
        return outlineColor;
    }

    public void setShowBoarder(boolean show) {
        showBoarder = show;
    }

    public boolean isShowBoarder() {
        return showBoarder;
    }

    public float getShadowWidth() {
        return shadowWidth;
    }

    public void setShadowWidth(float width) {
        shadowWidth = width;
    }

    public float getBlockScale() {
        return blockScale;
    }

    public void setBlockScale(float scale) {
        blockScale = scale;
    }

    public int getBlockRound() {
        return blockRound;
    }

    public void setBlockRound(int round) {
        blockRound = round;
    }

    /** Width of the white border drawn around every photo (the user's border slider). */
    public float getBoarderWidth() {
        return boarderWidth;
    }

    public void setBoarderWidth(float width) {
        boarderWidth = width;
    }

    public float getSpacing() {
        return (1f - blockScale) * spacingUnit;
    }

    /** Back to empty blocks and the default look. */
    public void reset() {
        for (AbsJigsawBlock block : blocks) {
            block.setJigsawBitmap(null);
            block.setSelected(false);
        }
        shadowWidth = 0;
        blockScale = 1f;
        blockRound = 0;
        boarderWidth = 0;
    }

    /** Exchanges the photos of two blocks. */
    public void exchange(AbsJigsawBlock first, AbsJigsawBlock second) {
        first.exchangeWith(second);
    }
}
