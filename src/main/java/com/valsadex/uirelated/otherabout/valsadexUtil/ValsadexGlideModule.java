/*
 * Sets Glide's memory, bitmap-pool and disk cache sizes, and on Android P and later puts the HEIC
 * decoders ahead of the built-in ones.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ValsadexGlideModule implements GlideModule {
    /**
     * Memory cache and bitmap pool each get an eighth of the maximum heap, e.g. 32 MB each for a
     * 256 MB heap, and the disk cache lives in a ThumbCache folder under external storage.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 计算缓存大小
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        // 设置内存缓存大小
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        // 设置Bitmap缓存池大小
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
        // 设置磁盘缓存大小
        String downloadDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + AppPathInfo.app_package_name + "/ThumbCache/";
        // 100 * 1000 * 1000 is 100,000,000 bytes.
        builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath, 100 * 1000 * 1000));// 100M磁盘缓存大小
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Nothing is registered before P, in line with the decoders' own version checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        BitmapPool bitmapPool = glide.getBitmapPool();

        // prepend makes Glide try these decoders first; for non-HEIC data their handles checks
        // return false, so the default decoders still run.
        registry.prepend(ByteBuffer.class, Bitmap.class,
                new HeicBitmapDecoder.ByteBufferDecoder(bitmapPool));
        registry.prepend(InputStream.class, Bitmap.class,
                new HeicBitmapDecoder.StreamDecoder(bitmapPool));
    }
}
