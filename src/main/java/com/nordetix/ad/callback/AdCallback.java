/*
 * Ad callbacks for a click and for a load failure, which carries an integer error code.
 */
package com.nordetix.ad.callback;

/**
 * 广告加载回调和点击回调
 *
 */
public interface AdCallback {

	public void onAdClicked();
	
	public void onAdError(int errorCode);
}
