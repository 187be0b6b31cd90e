/*
 * Releasable node with left and right children: release frees its own session once, releases any
 * children not yet released, then drops both links and the context.
 */
package com.nordetix.ad;

import android.content.Context;

public class ReleasableAd{

	private Context context;
	private AdSession session;
	private boolean released;
	
	private ReleasableAd left;
	private ReleasableAd right;
	
	/**
	 * Synchronized on this node only. The released flag guards the session, and each child is
	 * checked with isReleased before the call goes down to it.
	 */
	public synchronized void release(){
		if(!released){
			released = true;
			if(session != null){
				session.release();
				session = null;
			}
		}
		if(left != null){
			if(!left.isReleased()){
				left.release();
			}
		}
		if(right != null){
			if(!right.isReleased()){
				right.release();
			}
		}
		left = null;
		right = null;
		context = null;
	}
	
	public synchronized boolean isReleased(){
		return released;
	}
	
	
	
}
