/*
 * On a worker thread, fetches a category's zip over HTTP into the cache folder and compares its
 * MD5 hex digest with the category's md5. It then unpacks the zip into a per-category folder under
 * the app's files and saves the category, with that folder and the current time, to the
 * StickerStore. The result is 0 on success or a string resource id for the error, and it is handed
 * back to the owning StoreActivity on the main thread.
 */
package com.nordetix.sticker.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.nordetix.sticker.R;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.store.StickerStore;
import com.nordetix.sticker.util.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

/**
 * Downloads a category's zip, refuses it unless its md5 is the one the store gave, unpacks it
 * into the category's folder and records the folder and time in the StickerStore.
 */
class StickerDownloadTask extends AsyncTask<Void, Void, Integer> {
    private final StoreActivity owner;
    private final Context context;
    private final StickerCate cate;

    StickerDownloadTask(StoreActivity owner, StickerCate cate) {
        this.owner = owner;
        // The background work uses the application context for files and the store instead of the
        // activity.
        this.context = owner.getApplicationContext();
        this.cate = cate;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // For type 1 and id 5 the zip is cache/sticker_1_5.zip and the folder is
        // files/stickers/1/5, so categories of different types with the same id never share a
        // folder.
        File zip = new File(context.getCacheDir(), "sticker_" + cate.getType() + "_" + cate.getId() + ".zip");
        File dir = new File(context.getFilesDir(), "stickers/" + cate.getType() + "/" + cate.getId());
        try {
            download(cate.getDownloadUrl(), zip);
            // The comparison ignores case, so an uppercase expected digest still matches the
            // lowercase hex that md5 returns.
            if (!md5(zip).equalsIgnoreCase(cate.getMd5())) {
                return R.string.sticker_md5_mismatch;
            }
            ZipUtils.unzip(zip, dir.getPath());
            // Path and time are set only after unpacking succeeds, and the save comes last, so the
            // store records no folder for a failed download.
            cate.setStickerDirPath(dir.getPath());
            cate.setDownloadTime(System.currentTimeMillis());
            StickerStore.getInstance(context).save(Collections.singletonList(cate));
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return R.string.sticker_download_failed;
        } finally {
            // The zip is deleted after success, mismatch and failure alike; only the unpacked
            // folder stays.
            zip.delete();
        }
    }

    @Override
    protected void onPostExecute(Integer errorRes) {
        // Runs on the main thread. The owner clears the category's downloading mark, then shows
        // the error or sets RESULT_OK.
        owner.onDownloadFinished(cate, errorRes);
    }

    private static void download(String url, File target) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting gives up after 15 s and a pause in reading after 30 s, and both surface
            // as IOException rather than blocking the task's thread.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 ends as an IOException, so doInBackground reports a failed
            // download.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String md5(File file) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    digest.update(buf, 0, len);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking to 0..255 makes each byte exactly two hex digits, so byte -1 becomes ff
                // and the 16-byte digest becomes 32 lowercase characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wrapping the error as IOException lets doInBackground's single catch report it as a
            // failed download.
            throw new IOException(e);
        }
    }
}
