/*
 * Loads a bitmap from a file path. It first checks a map of weak references by path and decodes
 * from disk when no live, unrecycled bitmap is found there.
 */
package com.nordetix.sticker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BitmapCache {
	private Map<String, WeakReference<Bitmap>> bitmapCache = new HashMap<String, WeakReference<Bitmap>>();
	public Bitmap loadBitmap(String path) {
		Bitmap bitmap = null;
		WeakReference<Bitmap> bitmapReference = bitmapCache.get(path);
		if(bitmapReference != null){
			bitmap = bitmapReference.get();
		}
		// Missing files, I/O errors and out-of-memory errors are printed and yield null instead of
		// being thrown.
		if(bitmap == null || bitmap.isRecycled()){
			FileInputStream in = null;
			try {
				File bitmapFile = new File(path);
				in = new FileInputStream(bitmapFile);
				bitmap = BitmapFactory.decodeFileDescriptor(in.getFD(), null, createDecodeOptions(path));
				if (bitmap == null) {
					// If decoding through the file descriptor with the options gives null, a plain
					// decode by path is tried.
					bitmap = BitmapFactory.decodeFile(path);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}catch (OutOfMemoryError e){
				e.printStackTrace();
			} finally{
				if(in != null){
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * Sample size 1 keeps full resolution, and bounds-only mode is off so pixels are decoded; the
	 * 12 KB buffer is scratch space for the decoder.
	 */
	private BitmapFactory.Options createDecodeOptions(String path) {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inTempStorage = new byte[12 * 1024];
		decodeOptions.inPurgeable = true;
		decodeOptions.inSampleSize = 1;
		decodeOptions.inJustDecodeBounds = false;
		return decodeOptions;
	}
	
	/**
	 * Only drops the references; the bitmaps are not recycled.
	 */
	public void clear(){
		this.bitmapCache.clear();
	}
}
