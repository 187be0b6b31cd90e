/*
 * Downloads one Dropbox file into the local cache behind a cancellable progress dialog, then picks
 * it. The constructor builds and shows the dialog, so it must run on the UI thread. doInBackground
 * writes the file under cacheDir at the relative path getCachePath uses and reports bytes through
 * DownloadProgressListener and publishBytes. onPostExecute dismisses the dialog and, on success,
 * picks the file and passes it to ShareHelper.notifyNewFile.
 */
package com.lanvebex.picscollage.imagepick.cloud;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.exception.DropboxException;
import com.lanvebex.picscollage.AppPaths;
import com.nordetix.moreapp.util.ShareHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

class ImageDownloadTask extends AsyncTask<Entry, Long, Boolean> {

    /**
     * Checked after getFile returns; when true, the task returns false and nothing is picked.
     */
    boolean cancelled = false;
    final CloudDropboxImageFragment fragment;

    public ImageDownloadTask(CloudDropboxImageFragment fragment) {
        this.fragment = fragment;
        this.fragment.progressDialog = new ProgressDialog(
                this.fragment.getActivity());

        this.fragment.progressDialog.setMessage("Downloading Image");
        this.fragment.progressDialog.setButton("Cancel",
                new DownloadCancelListener(this, fragment));
        this.fragment.progressDialog
                .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.fragment.progressDialog.setCanceledOnTouchOutside(false);
        this.fragment.progressDialog.show();
    }


    @Override
    protected Boolean doInBackground(Entry... param) {

        Entry dirent = param[0];

        String cachePath = dirent.path;
        fragment.fileSize = dirent.bytes;
        // The folders above the file are created so the stream can open; e.g. /a/b.jpg needs
        // cacheDir + "/a".
        File dirs = new File(AppPaths.cacheDir + cachePath).getParentFile();
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        // Uses the same naming as getCachePath, so later clicks find this copy.
        fragment.localPath = AppPaths.cacheDir + cachePath;
        Log.e("...icon=" + dirent.icon, "...cachePath = " + fragment.localPath);
        try {
            fragment.outputStream = new FileOutputStream(fragment.localPath);
        } catch (FileNotFoundException e) {
            fragment.errorMessage = "Couldn't create a local file to store the image";
            // A false result skips the pick; the reason stays in fragment.errorMessage.
            return false;
        }
        try {
            // The remote file is written straight into outputStream, with a
            // DownloadProgressListener for this task receiving the bytes as they arrive.
            fragment.dropboxApi.getFile(cachePath, null, fragment.outputStream,
                    new DownloadProgressListener(this));
        } catch (DropboxException e) {
            fragment.errorMessage = "unknow exception";
            return false;
        }
        if (cancelled) {
            return false;
        }
        return true;
    }

    /**
     * Lets the listener reach the protected publishProgress; the values then arrive in
     * onProgressUpdate on the UI thread.
     */
    void publishBytes(long bytes) {
        publishProgress(bytes);
    }

    @Override
    protected void onProgressUpdate(Long... progress) {
        // Rounds to the nearest percent, e.g. 300000 of 1000000 bytes gives 30.
        int percent = (int) (100.0 * (double) progress[0]
                / fragment.fileSize + 0.5);
        fragment.progressDialog.setProgress(percent);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The dialog is dismissed only if it is still showing.
        if (fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (result) {
            fragment.pickImage(fragment.localPath);
            // Runs after the pick, with the cached file.
            ShareHelper.notifyNewFile(fragment.getActivity(), new File(fragment.localPath));
        }

    }

}
