package com.lanvebex.picscollage.c;

import android.content.DialogInterface;

import com.lanvebex.picscollage.manager.FontManager;
import com.lanvebex.picscollage.sticker.FontActivity;

import java.io.File;

/**
 * Removes the font: hidden in the database, its file deleted, and offered again online.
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
        if (listener.font.getFilePath() != null) {
            owner.downloader.deleteFileAsync(new File(listener.font.getFilePath()));
        }
        owner.refresh();
        ((FontActivity) owner.getActivity()).onOnlineFontPicked(listener.font);
    }
}
