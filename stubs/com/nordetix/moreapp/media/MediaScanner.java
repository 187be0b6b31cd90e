// Small working replacement of the maker's MediaScanner: finds the image files on the device's storage, by folder.
package com.nordetix.moreapp.media;

import android.content.Context;
import android.os.Environment;

import com.nordetix.apps.bean.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaScanner {

    /**
     * Walks the external storage (hidden folders skipped) and returns each folder holding images,
     * by folder path, with its images newest first (the first one is the cover). Folders without
     * images are left out.
     */
    public static Map<File, List<MediaData>> scanImageDirs(Context context) {
        List<File> dirs = new ArrayList<File>();
        collectDirs(Environment.getExternalStorageDirectory(), dirs);
        Collections.sort(dirs);
        Map<File, List<MediaData>> result = new LinkedHashMap<File, List<MediaData>>();
        for (File dir : dirs) {
            List<File> images = new ArrayList<File>();
            File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                if (f.isFile() && isImage(f.getName())) {
                    images.add(f);
                }
            }
            if (images.isEmpty()) {
                continue;
            }
            Collections.sort(images, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    int byTime = Long.compare(b.lastModified(), a.lastModified());
                    return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
                }
            });
            List<MediaData> list = new ArrayList<MediaData>();
            for (File f : images) {
                list.add(new MediaData(f.getAbsolutePath()));
            }
            result.put(dir, list);
        }
        return result;
    }

    private static void collectDirs(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        out.add(dir);
        for (File f : files) {
            if (f.isDirectory() && !f.getName().startsWith(".")) {
                collectDirs(f, out);
            }
        }
    }

    private static boolean isImage(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif")
                || n.endsWith(".bmp") || n.endsWith(".webp");
    }
}
