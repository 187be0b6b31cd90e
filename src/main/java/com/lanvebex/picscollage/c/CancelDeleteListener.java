/*
 * Dialog button handler that only leaves the owning page's edit mode; no font data changes, and
 * exitEditMode redraws the rows without the remove mark.
 */
package com.lanvebex.picscollage.c;

import android.content.DialogInterface;

/**
 * Keeps the font and leaves edit mode.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final FontClickListener listener;

    CancelDeleteListener(FontClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.owner.exitEditMode();
    }
}
