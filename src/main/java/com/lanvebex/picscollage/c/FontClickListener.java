/*
 * Handles dialog and view clicks for one font with the same action, chosen by the mode fixed at
 * construction: mode 0 starts a download and mode 1 asks for confirmation before deleting. A
 * download first marks the font as DOWNING with progress 0 in MDownloadKeeping, then posts a
 * message to the owner's handler. The message is 3 when the font has no positive size, 0 to fetch
 * it when the database has no record, or 2 after the stored record is re-saved.
 */
package com.lanvebex.picscollage.c;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.lanvebex.picscollage.MyApplication;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.bean.FontBean;
import com.lanvebex.picscollage.db.DatabaseHelper;
import com.lanvebex.picscollage.manager.FontManager;
import com.lanvebex.picscollage.manager.MDownloadKeeping;
import com.lanvebex.picscollage.manager.MDownloadKeeping.DownMode;

class FontClickListener implements DialogInterface.OnClickListener, android.view.View.OnClickListener {
	FontBean font;
	private int mode;
	final FontDownloadView owner;
	
	public FontClickListener(FontDownloadView owner, int mode, FontBean font) {
		this.owner = owner;
		this.mode = mode;
		this.font = font;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handleAction(mode);
	}

	@Override
	public void onClick(View view) {
		handleAction(mode);
	}
	
	private void handleAction(int mode) {
		switch (mode) {
		case 0: // start download
			// Without a network nothing happens: no status is set and no task is created.
			if (owner.isNetworkAvailable()) {
				String key = String.valueOf(font.getId());
				DownMode downloadMode = DownMode.DOWNING;
				MDownloadKeeping.getInstance().setStatus(key, downloadMode, 0, owner.callback);
				startDownload();
			}
			break;
		case 1: // ask before deleting
			String delCharTip = owner.getString(R.string.del_char_tip);
			String confirm = owner.getString(R.string.confirm);
			String cancelStr = owner.getString(R.string.cancel);
			// The confirm and cancel listeners are given this listener as their argument.
			DialogInterface.OnClickListener confirmL = new ConfirmDeleteListener(this);
			DialogInterface.OnClickListener cancelL = new CancelDeleteListener(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.context).setMessage(delCharTip)
					.setPositiveButton(confirm, confirmL).setNegativeButton(cancelStr, cancelL);
			Dialog cloudDelDialog = builder.create();
			cloudDelDialog.show();
			break;
		default:
			break;
		}
	}
	
	private void startDownload() {
		DownloadTask task = new DownloadTask(owner, font);
		// A size of zero or less counts as an immediate failure; message 3 makes the handler call
		// notifyTask with true.
		if (font.getSize() <= 0) {
			owner.handler.sendMessage(owner.handler.obtainMessage(3, task));
		} else {
			DatabaseHelper client = DatabaseHelper.getInstance(MyApplication.getContext());
			FontBean storedFont = client.getFontById(font.getId());
			// No stored record means the font must be fetched, so message 0 makes the handler
			// execute the task.
			if (storedFont == null) {
				owner.handler.sendMessage(owner.handler.obtainMessage(0, task));
			} else {
				// An existing record gets the clicked font's display name, status 0, the download
				// flag and the current time, and is saved. Message 2 then completes the task
				// without fetching anything.
				storedFont.setTextFont(true);
				storedFont.setDisplayName(font.getDisplayName());
				storedFont.setStatus(0);
				storedFont.setDownload(true);
				storedFont.setDownloadTime(System.currentTimeMillis());
				FontManager.getInstance().saveFont(storedFont);
				owner.handler.sendMessage(owner.handler.obtainMessage(2, task));
			}
		}
	}
}
