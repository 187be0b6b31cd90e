// Small working replacement of the maker's media helper (not served): the names point at ShareHelper.
package com.nordetix.moreapp.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class MediaUtils {

	public static String getPathByUri(Context context, Uri uri) {
		return ShareHelper.getPath(context, uri);
	}

	public static void scanFile(Context context, File file) {
		ShareHelper.scanFile(context, file);
	}
}
