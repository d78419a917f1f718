/*
 * Wraps Glide request chains that load images into ImageViews. The instance `glideLoad` overloads
 * centre-crop and cross-fade a URL, but first check that the context, Activity or Fragment is
 * still usable. If it is not, they log under `TAG` instead of loading. The static helpers differ
 * in sizing, placeholder, disk and memory caching, and crop shape: plain, circle or rounded
 * corners. The nested `GlideCircleTransformUtil` cuts a centred square from a bitmap, paints it as
 * a circle and optionally strokes a border. Its `getId` keeps bordered and borderless results
 * apart in Glide's cache.
 */
package com.belvirix.zzsh.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.belvirix.zzsh.R;

/**
 * Glide 高级使用工具类
 */
public class GlideLoadUtils {
    /**
     * Log tag used only by the `glideLoad` overloads when they skip a load.
     */
    private String TAG = "ImageLoader";

    public GlideLoadUtils() {

    }

    /**
     * `INSTANCE` is built when this holder class is first initialised, which happens on the first
     * `getInstance` call. JVM class initialisation makes that creation happen once, even across
     * threads.
     */
    private static class GlideLoadUtilsHolder {
        private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();
    }

    public static GlideLoadUtils getInstance() {

        return GlideLoadUtilsHolder.INSTANCE;

    }


    /**
     * Context 加载网络图片
     *
     * @param mContext         上下文对象
     * @param url              图片Url
     * @param img_view         需要加载图片的ImageView
     * @param defaultImageResId 缺省图片Id
     */
    public void glideLoad(Context mContext, String url, ImageView img_view, int defaultImageResId) {

        // A null context only logs; the ImageView keeps whatever it already showed.
        if (mContext != null) {

            // No placeholder is set, so the view shows its previous content while loading.
            // `defaultImageResId` appears only if the load fails.
            Glide.with(mContext)
                    .load(url)
                    .centerCrop()
                    .error(defaultImageResId)
                    .crossFade()
                    .into(img_view);
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
        }
    }

    /**
     * Activity 加载网络图片（activity 已销毁时不加载）
     *
     * @param mActivity         上下文对象
     * @param url               图片Url
     * @param img_view          需要加载图片的ImageView
     * @param defaultImageResId 缺省图片Id
     */
    public void glideLoad(Activity mActivity, String url, ImageView img_view, int defaultImageResId) {

        // `mActivity` must be non-null here, since it is dereferenced without a check.
        // `isDestroyed` exists from API 17. A finishing but not yet destroyed Activity still
        // loads.
        if (!mActivity.isDestroyed()) {

            Glide.with(mActivity)
                    .load(url)
                    .centerCrop()
                    .error(defaultImageResId)
                    .crossFade()
                    .into(img_view);
        } else {
            Log.i(TAG, "Picture loading failed,activity is Destroyed");
        }
    }

    /**
     * V4 Fragment 加载网络图片
     *
     * @param mFragment         上下文对象
     * @param url               图片Url
     * @param img_view          需要加载图片的ImageView
     * @param defaultImageResId 缺省图片Id
     */
    public void glideLoad(Fragment mFragment, String url, ImageView img_view, int defaultImageResId) {

        // `getActivity()` is null before the fragment is attached or after it is detached, and in
        // that case the load is skipped.
        if (mFragment != null && mFragment.getActivity() != null) {
            Glide.with(mFragment)
                    .load(url)
                    .centerCrop()
                    .error(defaultImageResId)
                    .crossFade()
                    .into(img_view);
        } else {
            Log.i(TAG, "Picture loading failed,fragment is null");
        }
    }

    /**
     * Fragment 加载网络图片
     *
     * @param mFragment         上下文对象
     * @param url               图片Url
     * @param img_view          需要加载图片的ImageView
     * @param defaultImageResId 缺省图片Id
     */
    public void glideLoad(android.app.Fragment mFragment, String url, ImageView img_view, int defaultImageResId) {

        // Same guard as the support Fragment overload, applied to the framework
        // `android.app.Fragment`.
        if (mFragment != null && mFragment.getActivity() != null) {

            Glide.with(mFragment)
                    .load(url)
                    .centerCrop()
                    .error(defaultImageResId)
                    .crossFade()
                    .into(img_view);
        } else {
            Log.i(TAG, "Picture loading failed,android.app.Fragment is null");
        }
    }

    /**
     * 加载图片，缺省失败都为同一张图片
     *
     * @param ctx     应用程序上下文
     * @param url     图片的地址
     * @param view    显示的ImageView
     * @param DefaultResId 缺省显示
     */
    public static void LoadImage(Context ctx, String url, ImageView view, int DefaultResId) {

        // `SOURCE` stores the original downloaded data on disk rather than the cropped result. A
        // later request for the same URL is then re-decoded from disk instead of downloaded again.
        Glide.with(ctx)
                .load(url)
                .centerCrop()
                .placeholder(DefaultResId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(view);
    }


    /**
     * 按指定宽高加载图片
     *
     * @param ctx    应用程序上下文
     * @param url    图片的地址
     * @param width  宽
     * @param height 高
     * @param view   显示的ImageView
     */
    public static void LoadImageWithSize(Context ctx, String url, int width, int height, final ImageView view) {


        // `override` fixes the decode size in pixels regardless of the view's measured size; for
        // example, 300, 200 decodes to a 300×200 target.
        Glide.with(ctx)
                .load(url)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(view);
    }

    /**
     * 加载本地图片
     *
     * @param ctx        应用程序上下文
     * @param locationId 图片本地地址ID
     * @param view       显示的ImageView
     */
    public static void LoadImageWithLocation(Context ctx, Integer locationId, final ImageView view) {

        // `locationId` is a resource id, loaded as an Integer model.
        Glide.with(ctx)
                .load(locationId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(view);
    }

    /**
     * 加载本地圆形图片
     *
     * @param ctx        应用程序上下文
     * @param locationId 图片本地地址ID
     * @param view       显示的ImageView
     * @param DefaultResId   缺省显示
     */
    public static void LoadCircleImage(Context ctx, int locationId, final ImageView view, int DefaultResId) {

        // The circle gets a 2-pixel border in `R.color.circle_shape`. The circle transform crops
        // its own centred square from whatever bitmap it receives.
        Glide.with(ctx)
                .load(locationId)
                .centerCrop()
                .placeholder(DefaultResId)
                .transform(new GlideCircleTransformUtil(ctx, 2, ctx.getResources().getColor(R.color.circle_shape)))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(view);
    }

    /**
     * 加载带边框的圆形图片，不使用缓存
     *
     * @param ctx     应用程序上下文
     * @param url     图片的地址
     * @param view    显示的ImageView
     * @param DefaultResId 缺省显示
     */
    public static void LoadCircleImage(Context ctx, String url, ImageView view, int DefaultResId) {

        // With neither disk nor memory cache, every call refetches and re-transforms the URL. A
        // changed image behind an unchanged URL therefore shows on the next call.
        Glide.with(ctx)
                .load(url)
                .centerCrop()
                .placeholder(DefaultResId)
                .transform(new GlideCircleTransformUtil(ctx, 2, ctx.getResources().getColor(R.color.circle_shape)))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(view);
    }

    /**
     * 加载无边框的圆形图片
     *
     * @param ctx     应用程序上下文
     * @param url     图片的地址
     * @param view    显示的ImageView
     * @param defaultResId 缺省显示
     */
    public static void LoadCircleNobordImage(Context ctx, String url, ImageView view, int defaultResId) {

        // `TextUtils.isEmpty` treats both null and "" as empty. Either case loads the bundled
        // default head drawable through the same borderless circle, so the view keeps the same
        // shape.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(ctx)
                    .load(url)
                    .centerCrop()
                    .placeholder(defaultResId)
                    .transform(new GlideCircleTransformUtil(ctx))
                    .into(view);
        } else{
            Glide.with(ctx)
                    .load(R.drawable.com_default_head_ic)  //头像地址为空时加载默认图片
                    .centerCrop()
                    .placeholder(defaultResId)
                    .transform(new GlideCircleTransformUtil(ctx))
                    .into(view);
        }
    }

    /**
     * This overload takes a drawable resource id instead of a URL. Both `showRoundImageView`
     * overloads show `com_default_head_ic` while loading and on failure. `RESULT` caches the
     * rounded output on disk.
     */
    public static void showRoundImageView(Context context,int url, ImageView imageView,int radius) {

        Glide.with(context).load(url).error(R.drawable.com_default_head_ic).crossFade().placeholder(R.drawable.com_default_head_ic)
            .transform(new io.rong.callkit.util.GlideRoundTransform(context,radius)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }

    public static void showRoundImageView(Context context,String url, ImageView imageView,int radius) {

        Glide.with(context).load(url).error(R.drawable.com_default_head_ic).crossFade().placeholder(R.drawable.com_default_head_ic)
            .transform(new io.rong.callkit.util.GlideRoundTransform(context,radius)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);

    }

    /**
     * Same defaults as `showRoundImageView`, but with the library `GlideCircleTransform` in place
     * of a radius.
     */
    public static void showCircleImageView(Context context, String url, ImageView imageView) {

        Glide.with(context).load(url).error(R.drawable.com_default_head_ic).crossFade().placeholder(R.drawable.com_default_head_ic)
            .transform(new GlideCircleTransform(context)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);

    }


    /**
     * 圆形裁剪变换，可选描边
     */
    public static class GlideCircleTransformUtil extends BitmapTransformation {

        /**
         * With the one-argument constructor, `mBorderWidth` stays 0 and `mBorderPaint` stays null.
         * `circleCrop` and `getId` test `mBorderPaint` to tell the two forms apart.
         */
        private float mBorderWidth;
        private Paint mBorderPaint;

        public GlideCircleTransformUtil(Context context) {
            super(context);
        }

        public GlideCircleTransformUtil(Context context, int borderWidth, int borderColor) {
            super(context);
            mBorderWidth = borderWidth;

            // The STROKE style draws a ring centred on the given radius, half inside it and half
            // outside; `circleCrop` relies on this when placing the border.
            mBorderPaint = new Paint();
            mBorderPaint.setDither(true);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(borderColor);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // `outWidth` and `outHeight` are ignored; the output size comes from the source alone.
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            // A null source passes through as null.
            if (source == null) return null;

            // Worked example: a 200×300 source with border 2 gives size = 200 − 1 = 199, x =
            // (200−199)/2 = 0 and y = (300−199)/2 = 50. Without a border, size = 200, x = 0 and y
            // = 50. The int cast truncates, so border 3 gives 198.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // A pooled bitmap of exactly size×size ARGB_8888 is reused when available; otherwise a
            // new one is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The CLAMP shader maps `squared` onto the canvas at the same origin. The circle of
            // radius r = size/2, centred at (r, r), touches all four edges; size 199 gives r =
            // 99.5.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            if (mBorderPaint != null) {
                // Pulling the border radius in by half the stroke keeps the ring's outer edge at
                // r, inside the bitmap. For example, 99.5 − 1 = 98.5, so the stroke covers 97.5 to
                // 99.5.
                float borderRadius = r - mBorderWidth / 2;
                canvas.drawCircle(r, r, borderRadius, mBorderPaint);
            }
            return result;
        }

        /**
         * 返回值用作缓存键
         */
        @Override
        public String getId() {
            // The id includes the border width and colour, so bordered and borderless variants
            // get separate cache keys.
            return getClass().getName() + (mBorderPaint == null ? ""
                    : "." + mBorderWidth + "." + mBorderPaint.getColor());
        }
    }
}
