// Small working replacement of the Dropbox client2 SDK's DropboxAPI (with its nested Entry and DropboxInputStream): serves a folder of this machine as the Dropbox root.
// The folder is named by the system property "dropbox.root" (default: <external storage>/Dropbox).
package com.dropbox.client2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dropbox.client2.exception.DropboxException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DropboxAPI<S> {

    public enum ThumbSize {
        ICON_256x256(256);

        final int size;

        ThumbSize(int size) {
            this.size = size;
        }
    }

    public enum ThumbFormat {
        PNG
    }

    /** One file or folder. */
    public static class Entry {
        /** Size in bytes. */
        public long bytes;
        /** Icon name: "folder" or "page_white_picture"/"page_white". */
        public String icon;
        /** True for a folder. */
        public boolean isDir;
        /** Path from the root, "/" for the root itself, no trailing "/". */
        public String path;
        /** True when a thumbnail can be made (an image file). */
        public boolean thumbExists;
        /** The folder's children when listed, else null. */
        public List<Entry> contents;

        /** File name: the last part of the path. */
        public String fileName() {
            int i = path.lastIndexOf('/');
            return i < 0 ? path : path.substring(i + 1);
        }

        /** Parent path with a trailing "/" ("" for the root). */
        public String parentPath() {
            if ("/".equals(path)) {
                return "";
            }
            return path.substring(0, path.lastIndexOf('/') + 1);
        }
    }

    public static class DropboxInputStream extends FilterInputStream {
        public DropboxInputStream(InputStream in) {
            super(in);
        }
    }

    private final S session;

    public DropboxAPI(S session) {
        this.session = session;
    }

    public S getSession() {
        return session;
    }

    /** The entry at path, with its children when list is true. */
    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
        File file = toFile(path);
        if (!file.exists()) {
            throw new DropboxException("Not found: " + path);
        }
        Entry entry = toEntry(file, normalize(path));
        if (list && entry.isDir) {
            File[] children = file.listFiles();
            Arrays.sort(children);
            entry.contents = new ArrayList<Entry>();
            for (File child : children) {
                String base = "/".equals(entry.path) ? "" : entry.path;
                entry.contents.add(toEntry(child, base + "/" + child.getName()));
            }
        }
        return entry;
    }

    /** Copies the file into out, reporting progress. */
    public void getFile(String path, String rev, OutputStream out, ProgressListener listener) throws DropboxException {
        File file = toFile(path);
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            long total = file.length();
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (listener != null) {
                    listener.onProgress(done, total);
                }
            }
        } catch (IOException e) {
            throw new DropboxException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** The image scaled to fit the size, as PNG. */
    public DropboxInputStream getThumbnailStream(String path, ThumbSize size, ThumbFormat format) throws DropboxException {
        String file = toFile(path).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size.size && options.outHeight / (sample * 2) >= size.size) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        if (bitmap == null) {
            throw new DropboxException("No thumbnail: " + path);
        }
        float scale = Math.min(1f, (float) size.size / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return new DropboxInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }

    private static File root() {
        return new File(System.getProperty("dropbox.root",
                new File(Environment.getExternalStorageDirectory(), "Dropbox").getPath()));
    }

    private static File toFile(String path) {
        return new File(root(), normalize(path));
    }

    /** "/a/b/" and "a/b" become "/a/b"; "" becomes "/". */
    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static Entry toEntry(File file, String path) {
        Entry entry = new Entry();
        entry.path = path;
        entry.isDir = file.isDirectory();
        entry.bytes = entry.isDir ? 0 : file.length();
        String name = file.getName().toLowerCase();
        entry.thumbExists = !entry.isDir && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp"));
        entry.icon = entry.isDir ? "folder" : entry.thumbExists ? "page_white_picture" : "page_white";
        return entry;
    }
}
