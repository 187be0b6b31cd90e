package com.nordetix.ad.bean;

/**
 * A loaded ad that an AdSession holds until it is released.
 */
public abstract class AdBean {

	public abstract void release();
}
