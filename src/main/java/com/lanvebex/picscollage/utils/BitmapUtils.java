package com.lanvebex.picscollage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.nordetix.moreapp.util.ShareHelper;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bitmap decoding with a sample size, flipping, and a small thumbnail loader for the picker grid
 * that can be paused while the grid flings.
 */
public class BitmapUtils {

    private static BitmapUtils instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Object pauseLock = new Object();
    private boolean paused;

    public static synchronized BitmapUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapUtils();
        }
        return instance;
    }

    /**
     * Mode 0 mirrors left to right, 1 top to bottom.
     */
    public Bitmap flip(Bitmap bitmap, int mode) {
        Matrix matrix = new Matrix();
        if (mode == 0) {
            matrix.setScale(-1, 1);
        } else {
            matrix.setScale(1, -1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap flipBitmap(Bitmap bitmap, int mode) {
        return flip(bitmap, mode);
    }

    /**
     * Options whose sample size keeps the decoded picture at least width x height.
     */
    public static BitmapFactory.Options getSampleOptions(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = ShareHelper.computeSampleSize(path, width, height);
        return options;
    }

    public static BitmapFactory.Options decodeOptions(String path, int width, int height) {
        return getSampleOptions(path, width, height);
    }

    public static BitmapFactory.Options getDecodeOptions(String path, int width, int height) {
        return getSampleOptions(path, width, height);
    }

    /**
     * Decodes the file turned by its EXIF rotation and scaled to exactly width x height, the
     * size of the bitmap it replaces. Returns null when the file does not decode.
     */
    public static Bitmap decodeScaledBitmap(String path, int width, int height) {
        Bitmap bitmap = ShareHelper.decodeBitmap(path, width, height, ShareHelper.getOrientation(path));
        if (bitmap == null || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public static Bitmap loadBitmap(String path, int width, int height) {
        return decodeScaledBitmap(path, width, height);
    }

    public void pause() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    /**
     * Shows defaultRes at once, then the picture decoded off the UI thread at about width x
     * height and turned by rotation. A view rebound to another path meanwhile keeps the newer one.
     */
    public void loadImage(final ImageView imageView, final String path, int defaultRes, final int width,
                          final int height, final int rotation) {
        final String key = path + "@" + width + "x" + height;
        pending.put(imageView, key);
        Bitmap cached = cache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(defaultRes);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (pauseLock) {
                    while (paused) {
                        try {
                            pauseLock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
                final Bitmap bitmap = ShareHelper.decodeBitmap(path, width, height, rotation);
                if (bitmap == null) {
                    return;
                }
                cache.put(key, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (key.equals(pending.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
