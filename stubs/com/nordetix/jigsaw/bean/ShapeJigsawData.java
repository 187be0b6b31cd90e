// Small working replacement of the maker's collage engine: builds a template of shape blocks from a shape template's blocks.
package com.nordetix.jigsaw.bean;

import android.content.Context;

import com.lanvebex.picscollage.bean.Block;

import java.util.List;

public class ShapeJigsawData {
    private final List<Block> blocks;

    /** blocks: the template's blocks, corners in canvas pixels; type 2 blocks carry a shape name. */
    public ShapeJigsawData(int templateId, List<Block> blocks) {
        this.blocks = blocks;
    }

    /** Block i gets imagePaths[i]; "" leaves it empty. The points are canvas pixels already. */
    public JigsawTemplate createJigsawTemplate(Context context, List<String> imagePaths, int resolution, int ratioCode) {
        AbsJigsawBlock[] result = new AbsJigsawBlock[blocks.size()];
        for (int i = 0; i < result.length; i++) {
            Block block = blocks.get(i);
            result[i] = new ShapeJigsawBlock(i, block.getPointList(), block.getType() == 2 ? block.getShapeName() : null);
            if (imagePaths != null && i < imagePaths.size()) {
                result[i].setJigsawBitmap(imagePaths.get(i));
            }
        }
        return new JigsawTemplate(result, 100);
    }
}
