package com.app.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 列表图片加载：内存缓存 + 文件缓存，后台线程下载，主线程显示。
 * 一个ImageView只显示最后一次请求的图片(列表复用时不会串图)。
 */
public class ImageLoader {

    /**
     * The budget is one eighth of the maximum heap, counted in bytes through sizeOf: a 256 MB heap
     * allows 32 MB of bitmaps. Being static, it is shared by every loader.
     */
    private static final LruCache<String, Bitmap> sMemoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Row bytes times height is the pixel buffer size, which matches the byte
                    // budget.
                    return value.getRowBytes() * value.getHeight();
                }
            };

    /**
     * Static pool of 3 threads shared by all instances, with an unbounded queue.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);

    /**
     * Maps each view to its latest requested URL, using "" when there is none. Weak keys let
     * discarded views be collected.
     */
    private final Map<ImageView, String> mImageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final File mCacheDir;
    /**
     * 0 means no placeholder, in which case showDefault leaves the current image in place.
     */
    private int mDefaultResId;

    public ImageLoader(Context context) {
        mCacheDir = new File(context.getApplicationContext().getCacheDir(), "image_cache");
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    /**
     * 加载中及加载失败时显示的图片
     */
    public void setDefaultResId(int resId) {
        mDefaultResId = resId;
    }

    /**
     * 显示图片
     *
     * @param url         图片地址(http或本地路径)
     * @param imageView   显示的控件
     * @param loadingView 加载时显示的控件，可为null
     * @param isBusy      列表正在滑动时为true：只用已缓存的图片，不下载
     * @param scale       是否按控件大小缩小解码
     */
    public void DisplayImage(String url, ImageView imageView, View loadingView, boolean isBusy, boolean scale) {
        // Passes useCache=true, so the memory and file caches are both read and filled.
        display(url, imageView, loadingView, isBusy, scale, true);
    }

    /**
     * 不使用缓存，每次重新加载(如修改后的头像)
     */
    public void DisplayImageUnCache(String url, ImageView imageView) {
        // Always downloads with scaling, never reads the memory cache and never stores its result
        // there.
        display(url, imageView, null, false, true, false);
    }

    private void display(final String url, final ImageView imageView, final View loadingView, boolean isBusy,
                         final boolean scale, final boolean useCache) {
        if (imageView == null) {
            return;
        }
        // Recorded before any early return, so a pending load for an older URL is discarded when
        // it finishes, even if this call hits the cache or has no URL.
        mImageViews.put(imageView, url == null ? "" : url);
        if (TextUtils.isEmpty(url)) {
            showDefault(imageView);
            return;
        }
        // The memory cache is skipped when useCache is false.
        Bitmap cached = useCache ? sMemoryCache.get(url) : null;
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        showDefault(imageView);
        // While the list scrolls, only cache hits are shown and the placeholder stays. The row has
        // to be displayed again with isBusy false to start the load.
        if (isBusy) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // The size is read now on the main thread. Before layout it is 0, which makes decode skip
        // downsampling.
        final int width = imageView.getWidth();
        final int height = imageView.getHeight();
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(url, scale ? width : 0, scale ? height : 0, useCache);
                // An uncached load is never stored, so the next cached display of the same URL
                // loads again.
                if (bitmap != null && useCache) {
                    sMemoryCache.put(url, bitmap);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        // loadingView is hidden even when the result is stale, but a stale bitmap
                        // isn't set on the view.
                        if (!url.equals(mImageViews.get(imageView))) {
                            return;
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            showDefault(imageView);
                        }
                    }
                });
            }
        });
    }

    private void showDefault(ImageView imageView) {
        if (mDefaultResId != 0) {
            imageView.setImageResource(mDefaultResId);
        }
    }

    private Bitmap loadBitmap(String url, int width, int height, boolean useCache) {
        try {
            File file;
            if (url.startsWith("file://")) {
                file = new File(url.substring("file://".length()));
            } else if (url.startsWith("/")) {
                file = new File(url);
            } else {
                // The cache file name is the URL's String.hashCode, so the same URL always reuses
                // its file.
                file = new File(mCacheDir, String.valueOf(url.hashCode()));
                // With useCache false the file is downloaded again even if it exists.
                if (!useCache || !file.exists()) {
                    download(url, file);
                }
            }
            return file.exists() ? decode(file, width, height) : null;
        } catch (IOException e) {
            LogUtil.error(ImageLoader.class, url + " " + e.getMessage());
            return null;
        } catch (OutOfMemoryError e) {
            // Running out of memory clears the whole memory cache to free bitmaps, and this load
            // returns null, so the placeholder is shown.
            sMemoryCache.evictAll();
            return null;
        }
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setInstanceFollowRedirects(true);
        InputStream in = null;
        OutputStream out = null;
        // The thread id in the temporary name keeps two workers fetching the same URL from writing
        // to one file. The rename below makes only a complete download visible under the cache
        // name.
        File temp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
        try {
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Closing before the rename flushes the data, and clearing out keeps finally from
            // closing it twice.
            out.close();
            out = null;
            if (!temp.renameTo(file)) {
                throw new IOException("cannot save " + file);
            }
        } finally {
            if (in != null) in.close();
            if (out != null) out.close();
            connection.disconnect();
            // After a successful rename the temporary file no longer exists, so this only removes
            // leftovers from failures.
            temp.delete();
        }
    }

    /**
     * The first pass reads only the dimensions, and sample doubles while halving still keeps both
     * sides at or above the target. For 1600x1200 into 300x300: sample 2 gives 800x600, 4 gives
     * 400x300, and 8 would give 200x150, so 4 is used.
     */
    private static Bitmap decode(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null when the file isn't a decodable image, which the caller treats like a
        // failed load.
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
