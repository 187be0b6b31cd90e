/*
 * Singleton wrapper around the global Universal Image Loader. Every public method first calls
 * ensureInitialized, which installs the default configuration, tearing the loader down first if
 * currentConfig says the sticker configuration is active. displayImage uses the caller's options
 * or defaultOptions. loadImage turns a path into a file URI, tags the view with it and loads with
 * thumbnailOptions into a DisplayLoadingListener, which paints the view only while the tag still
 * matches. The default configuration is built once and reused on later re-inits.
 */
package com.lanvebex.picscollage.manager;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.MyApplication;
import com.lanvebex.picscollage.R;

import java.io.File;

public class ImageLoaderManager {
    
    private static ImageLoaderManager instance = null;
    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    /**
     * Caches in memory and on disc, scales down by an integer sample factor, and decodes to
     * RGB_565, which uses 2 bytes per pixel and has no alpha.
     */
    private static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Nothing is cached; EXIF orientation is applied, and fixed drawables are used for an empty
     * URI, during loading and on failure.
     */
    private static DisplayImageOptions thumbnailOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisc(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.filter_default)
            .showImageOnLoading(R.drawable.loading_icon)
            .showImageOnFail(R.drawable.filter_default)
            .considerExifParams(true)
            .build();

    /**
     * Caches in memory and on disc in RGB_565, without setting a scale type.
     */
    private static DisplayImageOptions memoryDiscOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true) 
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565) 
        .build();
    
    /**
     * Memory-only caching, with a transparent color shown while loading and on failure.
     */
    private static DisplayImageOptions transparentOptions = new DisplayImageOptions.Builder()
    .cacheInMemory(true) 
    .bitmapConfig(Bitmap.Config.RGB_565) 
    .showImageOnLoading(android.R.color.transparent)
    .showImageOnFail(android.R.color.transparent)
    .build();
    
    private ImageLoaderConfiguration defaultLoaderConfig = null;
    private ImageLoaderConfiguration stickerLoaderConfig = null;
    /**
     * Keeps the view's current image while loading (no reset), caches in memory and on disc, and
     * ignores EXIF orientation.
     */
    private DisplayImageOptions loadingOptions;
    /**
     * Records which configuration was last passed to init; ensureInitialized reads it to decide
     * whether to tear the loader down.
     */
    private ImageConfigType currentConfig = ImageConfigType.defaultConfig;

    private ImageLoaderManager() {
        loadingOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .considerExifParams(false)
            .showImageOnLoading(R.drawable.icon_loading_effect)
            .bitmapConfig(Bitmap.Config.RGB_565) 
            .build();
    }
    
    public void displayImage(String path, ImageView imageView, DisplayImageOptions options) {
        ensureInitialized();
        DisplayImageOptions options1 = options;
        if (options == null) {
            options1 = defaultOptions;
        }
        ImageLoader.getInstance().displayImage(path, imageView, options1);
    }
    
    public void loadImage(String path, ImageView view, ImageSize size, int loadingResId, int failResId, View backgroundView) {
        ensureInitialized();
        // A null or empty path shows the failure image at once and starts no load.
        if(TextUtils.isEmpty(path)){
            view.setImageResource(failResId);
            return;
        }
        path = toFileUri(path);
        // The tag lets the listener ignore results for views that were rebound meanwhile
        view.setTag(path);
        ImageLoader.getInstance().loadImage(path, size, thumbnailOptions, new DisplayLoadingListener
                (this, view, backgroundView, loadingResId, failResId));
    }
    
    private String toFileUri(String path) {
        StringBuilder builder = new StringBuilder();
        builder.append("file:///");
        builder.append(path);
        return builder.toString();
    }
    
    // Initializes the image loader with the default configuration, replacing the sticker one if active
    private void ensureInitialized() {
        ImageLoader loader = ImageLoader.getInstance();
        boolean init = loader.isInited();
        if (init) {
            if (currentConfig == ImageConfigType.stickerConfig) {
                // Destroying the loader clears its initialized state, so the init below installs
                // the default configuration in place of the sticker one.
                ImageLoader.getInstance().destroy();
                init = false;
            }
        }
        if (!init) {
            // Built only once; later re-inits after a sticker switch reuse the same object.
            if (defaultLoaderConfig == null) {
                MyApplication application = MyApplication.getInstance();
                // One worker thread with FIFO order loads one image at a time in request order.
                // Priority is MIN_PRIORITY + 2 = 3, and the weak memory cache lets the garbage
                // collector reclaim bitmaps.
                ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                        application)
                        .threadPriority(Thread.MIN_PRIORITY + 2)
                        .denyCacheImageMultipleSizesInMemory()
                        .memoryCache(new WeakMemoryCache())
                        .threadPoolSize(1)
                        .discCacheFileNameGenerator(new Md5FileNameGenerator())
                        .tasksProcessingOrder(QueueProcessingType.FIFO);
                File file = this.getCacheDirectory();
                // A disc cache directory is set only when external storage is mounted; otherwise
                // the builder's own default applies.
                if (file != null) {
                    builder.discCache(new UnlimitedDiscCache(file));
                }
                defaultLoaderConfig = builder.build();
            }
            loader.init(defaultLoaderConfig);
            currentConfig = ImageConfigType.defaultConfig;
        }
    }


    private File getCacheDirectory() {
        File file = null;
        // Returns null when external storage is not mounted; the mkdirs result is not checked.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            file = new File(AppPaths.IMAGE_CACHE_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * Ensures the default configuration is installed before handing out the global loader.
     */
    public ImageLoader getImageLoader() {
        ensureInitialized();
        return ImageLoader.getInstance();
    }
}
