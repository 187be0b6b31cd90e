/*
 * Runs the cloud fragment's UI work on the handler's thread, switching on literal codes that match
 * the fragment's msg constants: refresh the grid, hide the loading overlay, toast a load failure,
 * update download progress, or pick the downloaded file.
 */
package com.lanvebex.picscollage.imagepick.cloud;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lanvebex.picscollage.R;

class DownloadHandler extends Handler {
    final CloudDropboxImageFragment fragment;

    DownloadHandler(CloudDropboxImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                fragment.adapter.notifyDataSetChanged();
                break;
            case 1:
                fragment.loadingView.setVisibility(View.GONE);
                break;
            case 2:
                try {
                    // The fragment may be detached when an error arrives, so without an activity
                    // the toast is skipped.
                    if (fragment.getActivity() != null)
                        Toast.makeText(fragment.getActivity(), R.string.load_failed,
                                Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // Rounds to the nearest percent, e.g. 512 of 2048 bytes gives 25.
                int progress = (int) ((100.0 * ((Long) msg.obj))
                        / fragment.fileSize + 0.5);
                fragment.progressDialog.setProgress(progress);
                break;
            case 4:
                fragment.pickImage(fragment.localPath);
                break;

        }
    }
}
