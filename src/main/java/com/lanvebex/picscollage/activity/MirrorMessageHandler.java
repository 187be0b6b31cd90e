/*
 * Handles mirror-screen messages on the UI thread, covering save results and delivery of filtered
 * bitmaps.
 */
package com.lanvebex.picscollage.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.utils.SendPerfPrefs;
import com.lanvebex.picscollage.view.AnimatedDialog;

class MirrorMessageHandler extends Handler {

	final MirrorActivity activity;

	MirrorMessageHandler(MirrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress overlay is hidden for every message, including codes this switch ignores.
		activity.progressLayout.setVisibility(View.GONE);
		switch (msg.what) {
			case 0:
				// saved true reports success and counts toward the share dialog. False shows the
				// error toast.
				if (activity.saved) {
					Toast.makeText(activity, R.string.success_save_msg, Toast.LENGTH_SHORT).show();
					SendPerfPrefs.incrementShareSaveTime(activity);
					if (SendPerfPrefs.shouldShowShareDialog(activity)) {

						// The rating dialog is created on first need and reused afterwards.
						// dismissAndReshow shows it again each time the prefs say it is due.
						if (activity.rateDialog == null) {
							activity.rateDialog = new AnimatedDialog(activity, false);
						}
						activity.rateDialog.dismissAndReshow();
					}
				} else {
					Toast.makeText(activity, R.string.error_save_msg, Toast.LENGTH_SHORT).show();
				}
				break;
			// Code 1 always reports a save failure, whatever the saved flag holds.
			case 1:
				Toast.makeText(activity, R.string.error_save_msg, Toast.LENGTH_SHORT).show();
				break;
			case 10000:
				// Code 10000 carries MirrorFilterThread's result. The loading dialog closes first,
				// even when the bitmap turns out null.
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
				Bitmap filteredBitmap = (Bitmap) msg.obj;
				// A null bitmap leaves the current image.
				if (filteredBitmap != null) {
					// sourceBitmap is replaced before the template is updated. The template is
					// then set on the view again so it redraws with the new bitmap.
					activity.sourceBitmap = filteredBitmap;
					activity.jigsawTemplate.setBitmap(filteredBitmap);
					activity.jigsawView.setJigsawTemplate(activity.jigsawTemplate);
				}
				break;
			default:
				break;
		}
	}

}
