/*
 * Pairs a Dropbox entry with a loading flag, which is true while a ThumbnailLoadThread fetches
 * that entry's thumbnail.
 */
package com.lanvebex.picscollage.imagepick.cloud;

import com.dropbox.client2.DropboxAPI.Entry;

public class DropboxItem {
	private Entry entry;
	public Entry getEntry() {
		return entry;
	}

	public void setEntry(Entry entry) {
		this.entry = entry;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	private boolean loading = false;

}
