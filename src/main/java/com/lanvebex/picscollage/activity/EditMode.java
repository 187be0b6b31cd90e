package com.lanvebex.picscollage.activity;

/**
 * @Description:编辑模式
 */
enum EditMode {
    /**
     * Ordinals follow declaration order, so reordering the constants changes ordinal().
     */
    COLLAGE,// 拼图模式
    MIRROR,// 镜像模式
    SCRAPBOOK,// 剪贴簿模式
    SINGLE// 单图编辑模式
}
