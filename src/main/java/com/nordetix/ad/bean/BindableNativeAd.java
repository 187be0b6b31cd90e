package com.nordetix.ad.bean;

import android.view.View;

/**
 * A loaded native ad that binds itself into a container's views.
 */
public interface BindableNativeAd {

	public void bindView(View container);
}
