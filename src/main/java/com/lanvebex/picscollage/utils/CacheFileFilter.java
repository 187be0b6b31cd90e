/*
 * Accepts only file names starting with "cache_"; the directory argument plays no part.
 */
package com.lanvebex.picscollage.utils;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String fileName) {
        return fileName.startsWith("cache_");
    }
}
