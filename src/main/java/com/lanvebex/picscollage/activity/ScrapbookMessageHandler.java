/*
 * Handles scrapbook UI-thread messages: save results, tool bar visibility and clearing the
 * sub-tool check.
 */
package com.lanvebex.picscollage.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.utils.SendPerfPrefs;
import com.lanvebex.picscollage.view.AnimatedDialog;

class ScrapbookMessageHandler extends Handler {

	final ScrapbookActivity activity;

	ScrapbookMessageHandler(ScrapbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
        // The progress overlay is hidden for every message code, including ones the switch
        // ignores.
        activity.progressLayout.setVisibility(View.GONE);
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				// saved true reports success and counts toward the share dialog. False shows the
				// error toast.
				if (activity.saved) {
					Toast.makeText(activity, R.string.success_save_msg, Toast.LENGTH_SHORT).show();
					SendPerfPrefs.incrementShareSaveTime(activity);
					if (SendPerfPrefs.shouldShowShareDialog(activity)) {

						// The rating dialog is created once and reused. It is reshown whenever the
						// prefs say it is due.
						if (activity.rateDialog == null) {
							activity.rateDialog = new AnimatedDialog(activity, false);
						}
						activity.rateDialog.dismissAndReshow();
					}
				} else {
					Toast.makeText(activity, R.string.error_save_msg, Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				// arg1 must hold a View visibility constant such as VISIBLE or GONE.
				int visibility = msg.arg1;
				activity.toolView.setVisibility(visibility);
				break;
			case 2:
				// Code 2 clears the sub-tool radio check from the UI thread.
				activity.subToolRadioGroup.clearCheck();
				break;
		}
	}

}
