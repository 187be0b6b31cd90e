package com.nordetix.ad;

import android.content.Context;

import com.nordetix.ad.bean.AdBean;
import com.nordetix.ad.config.AdConfigHolder;

import java.util.List;

public class AdSession{
	private AdConfigHolder listener;
	private Context context;
	private boolean released;
	private AdBean adBean;
	private List<Object> pendingObjects;
	
	/**
	 * Drops pending objects and the context, releases the listener and the ad bean, and marks the
	 * session released.
	 */
	public void release(){
		if(pendingObjects != null){
			pendingObjects.clear();
			pendingObjects = null;
		}
		released = true;
		context = null;
		if(listener != null){
			listener.release();
		}
		listener = null;
		if(adBean != null){
			adBean.release();
		}
	}
	
}
