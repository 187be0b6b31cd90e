package com.lanvebex.picscollage.manager;

/**
 * Names which ImageLoader configuration ImageLoaderManager last installed: the default one or the
 * sticker one.
 */
enum ImageConfigType {
    defaultConfig,
    stickerConfig
}
