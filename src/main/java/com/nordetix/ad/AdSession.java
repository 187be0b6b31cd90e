package com.nordetix.ad;

import android.content.Context;

import com.nordetix.ad.bean.AdBean;
import com.nordetix.ad.config.AdConfigHolder;

import java.util.List;

public class AdSession{
	private AdConfigHolder configHolder;
	private Context context;
	private boolean released;
	private AdBean adBean;
	private List<Object> pendingObjects;
	
	/**
	 * Drops pending objects and the context, releases the config holder and the ad bean, and
	 * marks the session released.
	 */
	public void release(){
		if(pendingObjects != null){
			pendingObjects.clear();
			pendingObjects = null;
		}
		released = true;
		context = null;
		if(configHolder != null){
			configHolder.release();
		}
		configHolder = null;
		if(adBean != null){
			adBean.release();
		}
	}
	
}
