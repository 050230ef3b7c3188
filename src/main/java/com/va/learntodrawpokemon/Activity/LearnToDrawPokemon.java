/*
 * Configures the Universal Image Loader singleton at application start, before any activity runs,
 * so screens such as ImageGallery can call ImageLoader.getInstance() without initializing it.
 */
package com.va.learntodrawpokemon.Activity;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.va.learntodrawpokemon.R;

import java.io.File;

public class LearnToDrawPokemon extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Disk cache lives in a subfolder of the app's internal cache directory and is created if
        // it does not exist yet.
        File cacheDir = new File(getCacheDir(), "imgcachedir");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        // Defaults for every load: memory and disk caching, EXIF-based rotation, exact scaling, a
        // 2000 ms fade-in, and the no_img drawable for an empty URI.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .showImageForEmptyUri(R.drawable.no_img)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(2000)).build();

        // Three loader threads at minimum priority; the weak memory cache lets the garbage
        // collector reclaim bitmaps, and the disk size is 100 × 1024 × 1024 = 104,857,600 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .threadPoolSize(3)
                .threadPriority(Thread.MIN_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .discCache(new UnlimitedDiskCache(cacheDir))
                .discCacheSize(100 * 1024 * 1024).build();
        ImageLoader.getInstance().init(config);
    }
}
