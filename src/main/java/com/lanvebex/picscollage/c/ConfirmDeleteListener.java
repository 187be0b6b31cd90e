package com.lanvebex.picscollage.c;

import android.content.DialogInterface;

import com.lanvebex.picscollage.manager.FontManager;
import com.lanvebex.picscollage.sticker.FontActivity;

/**
 * Removes the font: hidden in the database and offered again online. The file stays, so taking the
 * font again (FontClickListener) needs no download.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final FontClickListener listener;

    ConfirmDeleteListener(FontClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FontDownloadView owner = listener.owner;
        FontManager.getInstance().setFontDownloaded(listener.font);
        owner.refresh();
        ((FontActivity) owner.getActivity()).onOnlineFontPicked(listener.font);
    }
}
