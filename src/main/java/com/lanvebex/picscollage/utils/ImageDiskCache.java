/*
 * Holds the setup for an image cache kept in a directory. open makes sure the directory exists and
 * is writable before building an instance, and getCacheFile resolves a name under the app's own
 * cache directory. An instance keeps the directory and a size limit next to default compression,
 * capacity and dimension settings, plus a key map ordered by access.
 */
package com.lanvebex.picscollage.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageDiskCache {

    // Default values
    private static final int VALUE_CAPACITY_DEFAULT = 64;
    /**
     * This is 5 * 1024 * 1024 = 5242880 bytes, i.e. 5 MB; the constructor replaces it with the
     * limit given to open.
     */
    private static final long MAX_SIZE_DEFAULT = 5 * 1024 * 1024;
    private static final Bitmap.CompressFormat COMPRESS_FORMAT_DEFAULT = Bitmap.CompressFormat.JPEG;
    /**
     * JPEG quality on the 0 to 100 scale that Bitmap.compress accepts.
     */
    private static final int COMPRESS_QUALITY_DEFAULT = 70; // 0-100
    private static final int MAX_DIMENSION_DEFAULT = 4096;
    private static final FilenameFilter cacheFileFilter = new CacheFileFilter();

    private final int valueCapacity = VALUE_CAPACITY_DEFAULT;
    private long maxSize = MAX_SIZE_DEFAULT;
    private int size = 0;
    private int count = 0;
    private Bitmap.CompressFormat compressFormat = COMPRESS_FORMAT_DEFAULT;
    private int quality = COMPRESS_QUALITY_DEFAULT;
    private final int maxDimension = MAX_DIMENSION_DEFAULT;

    private final File cacheDir;
    /**
     * The third LinkedHashMap argument, true, orders iteration from least to most recently
     * accessed entry. The synchronized wrapper makes single calls thread-safe, but iteration still
     * needs the map's own lock.
     */
    private final Map<String, String> keyMap = Collections.synchronizedMap(
            new LinkedHashMap<String, String>(32, .75f, true)
    );

    /**
     * Returns null instead of throwing when the directory cannot be used. mkdir creates only the
     * last path component and its result is ignored, so the isDirectory and canWrite checks decide
     * the outcome.
     */
    public static ImageDiskCache open(Context context, File cacheDir, long maxSize)  {
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        return (cacheDir.isDirectory() && cacheDir.canWrite()) ?
                new ImageDiskCache(cacheDir, maxSize) :
                null;
    }

    /**
     * Only builds the path and creates nothing on disk; for example, "a.jpg" gives the cache
     * directory path followed by File.separator and "a.jpg".
     */
    public static File getCacheFile(Context context, String fileName) {
        String cacheDirPath = context.getCacheDir().getPath();

        return new File(cacheDirPath + File.separator + fileName);
    }

    private ImageDiskCache(File cacheDir, long maxSize) {
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
    }

}
