package com.lanvebex.picscollage.imagepick.cloud;

/**
 * Wraps one listing entry with a loading flag that guards against duplicate thumbnail downloads.
 */
public class DropboxItem {
	private com.dropbox.client2.d entry;
	public com.dropbox.client2.d getEntry() {
		return entry;
	}

	public void setEntry(com.dropbox.client2.d entry) {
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
