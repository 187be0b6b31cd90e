package com.lanvebex.picscollage.view;

/**
 * Told by ColorPickerGrid which colour cell the finger is over (preview) and lifted on (pick).
 */
public interface GridCallback {
    void onColorPreview(int position);

    void onColorPicked(int position);

    void onPreviewHidden();
}
