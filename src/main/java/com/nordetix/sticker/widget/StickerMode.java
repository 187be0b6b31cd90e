/*
 * The interaction state of one sticker, chosen by where a touch lands.
 */
package com.nordetix.sticker.widget;

enum StickerMode {
    NONE, MOVE, DELETE, ROTATE
}
