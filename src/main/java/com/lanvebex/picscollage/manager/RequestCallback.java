/*
 * Declares no methods; WatermarkGalleryManager.request accepts one as an argument.
 */
package com.lanvebex.picscollage.manager;

public interface RequestCallback {
	
}
