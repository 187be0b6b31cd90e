package com.lanvebex.picscollage.bean;

import android.content.Context;

import com.nordetix.filter.opengl.NoCropGLFilter;

/**
 * One entry of the filter list: the filter id with its preview picture and name, and the filter
 * object, made once and kept.
 */
public class NoCropFilter {

	private final int filterId;
	private final int previewResId;
	private final int nameResId;
	private NoCropGLFilter filter;

	public NoCropFilter(int filterId, int previewResId, int nameResId) {
		this.filterId = filterId;
		this.previewResId = previewResId;
		this.nameResId = nameResId;
	}

	public int getFilterId() {
		return filterId;
	}

	public int getPreviewResId() {
		return previewResId;
	}

	public int getNameResId() {
		return nameResId;
	}

	public synchronized NoCropGLFilter getFilter(Context context) {
		if (filter == null) {
			filter = new NoCropGLFilter(filterId);
		}
		return filter;
	}
}
