/*
 * Holds at most one spinner progress dialog at a time: showProgress first dismisses any current
 * dialog, then creates and shows a new one.
 */
package com.lanvebex.picscollage.view;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {
    private ProgressDialog progressDialog;

    public void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            progressDialog = null;
        }
    }

    public void showProgress(Context context, boolean cancelable) {
        dismissProgress();

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The same flag controls both the back key and touches outside the dialog.
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.show();
    }
}
