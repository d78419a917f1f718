/*
 * Static Glide helpers that load URLs or resources into ImageViews. Most of them first skip the
 * load when `isDestroy` reports that the context is a finishing or destroyed Activity. With a null
 * context most log through `LogHupa`, while `loadImg` and `setBlur` return silently. Several
 * chains share `animationObject` and the default head drawable as placeholder and error image. The
 * helpers differ in disk caching, rounded or circular display, blur, and resizing the view to the
 * image's aspect ratio. `getBitmap` fetches a bitmap synchronously, and a holder-based
 * `getInstance` exists alongside the static methods.
 */
package com.belvirix.zzsh.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 描        述：图片加载通用类 Glide 二次封装
 */
public class GlideUtil {

    /**
     * One shared, stateless animator used by every chain that calls `animate(animationObject)`. It
     * fades the view from alpha 0 to 1 over 250 ms.
     */
    static ViewPropertyAnimation.Animator animationObject = new ViewPropertyAnimation.Animator() {

        @Override
        public void animate(View view) {

            // Hiding the view before the animator starts keeps the full-opacity image from showing
            // before the first frame.
            view.setAlpha(0f);

            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);

            fadeAnim.setDuration(250);

            fadeAnim.start();

        }

    };


    private static class GlideUtilHolder {

        /**
         * Created on first initialisation of the holder class, that is, on the first `getInstance`
         * call.
         */
        private static final GlideUtil INSTANCE = new GlideUtil();

    }


    public static GlideUtil getInstance() {

        return GlideUtilHolder.INSTANCE;

    }



    /**
     * 加载圆角图片，不使用磁盘缓存
     *
     * @param mContext   上下文
     * @param url        url地址
     * @param imgView    显示的view
     * @param DefaultResId 圆角大小
     */
    public static void loaddiskCacheNone(Context mContext, String url, ImageView imgView, int DefaultResId) {

        // A null context logs. A finishing or destroyed Activity returns without logging, because
        // `isDestroy` tests Activity state.
        if (mContext != null) {
            if (isDestroy(mContext)) {
                return;
            }

            // `DefaultResId` is passed as the corner radius to the io.rong `GlideRoundTransform`.
            // `NONE` skips the disk cache only; the memory cache is still used.
            Glide.with(mContext)
                    .load(url)
                    .crossFade(100)
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .transform(new io.rong.callkit.util.GlideRoundTransform(mContext, DefaultResId))
                    .animate(animationObject)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imgView);
        } else {
            LogHupa.eLogHupa("图片加载失败，mContext为空");
        }

    }

    /**
     * 加载默认图片
     *
     * @param mContext 上下文
     * @param url      url地址
     * @param imgView  显示的view
     */
    public static void load(Context mContext, String url, ImageView imgView) {

        if (mContext != null) {
            if (isDestroy(mContext)) {
                return;
            }

            // `RESULT` stores the final decoded image on disk, so a repeat load of the same URL at
            // the same size skips both the download and the decode.
            Glide.with(mContext).
                    load(url)
                    .crossFade(100)
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .animate(animationObject)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imgView);
        } else {
            LogHupa.eLogHupa("图片加载失败，mContext为空");
        }

    }

    /**
     * 加载默认图片
     *
     * @param mContext 上下文
     * @param resId    图片资源id
     * @param imgView  显示的view
     */
    public static void load(Context mContext, int resId, ImageView imgView) {
        if (mContext != null) {
            if (isDestroy(mContext)) {
                return;
            }
            // Same chain as the URL overload, with a drawable resource id as the model; `loadXml`
            // below builds the identical chain.
            Glide.with(mContext).
                    load(resId)
                    .crossFade(100)
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .animate(animationObject)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imgView);
        } else {
            LogHupa.eLogHupa("图片加载失败，mContext为空");
        }

    }

    /**
     * 加载资源图片
     */
    public static void loadXml(Context mContext, int resId, ImageView imgView) {
        if (mContext != null) {
            if (isDestroy(mContext)) {
                return;
            }
            Glide.with(mContext).
                    load(resId)
                    .crossFade(100)
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .animate(animationObject)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imgView);
        } else {
            LogHupa.eLogHupa("图片加载失败，mContext为空");
        }

    }

    /**
     * 根据限制宽度自适应图片高度
     */

    public static void loadWidthHeight(Context mContext, String url, final ImageView imgView, final int width, ProgressBar progressBar) {

        // The `progressBar` argument is not read by the code here.
        if (mContext != null) {

            if (isDestroy(mContext)) {
                return;
            }


            // `asBitmap` makes the target receive a `Bitmap`, so the callbacks below can read its
            // width and height.
            Glide.with(mContext).
                    load(url)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.mine_defalut_head_ic)//加载中图片
                    .fallback(R.drawable.mine_defalut_head_ic)//替换空url地址图片
                    .error(R.drawable.mine_defalut_head_ic)//替换失败图片
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(new BitmapImageViewTarget(imgView) {

                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                            // The scaled height keeps the aspect ratio at the given width; for
                            // example, an 800×600 bitmap with width 400 gives 600 × 400 / 800 =
                            // 300. Multiplying before dividing keeps integer precision.
                            int sunscaleHeight = resource.getHeight() * width / resource.getWidth();

                            LogHupa.eLogHupa("setResource" + sunscaleHeight + " getHeight" + resource.getHeight() + " getWidth:" + resource.getWidth());
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> bitmapAnimation) {
                            super.onResourceReady(resource, bitmapAnimation);
                            int sunscaleHeight = resource.getHeight() * width / resource.getWidth();
                            LogHupa.eLogHupa("onResourceReady" + sunscaleHeight + " getHeight" + resource.getHeight() + " getWidth:" + resource.getWidth());
                            LogHupa.eLogHupa("onResourceReady" + " getHeight" + resource.getHeight() + " getWidth:" + resource.getWidth());
                            int sunscaleHeight1 = resource.getHeight() * width / resource.getWidth();
                            // The view is resized to width × scaled height.
                            // `LinearLayout.LayoutParams` suits a view whose parent is a
                            // LinearLayout. The bitmap is then set on the view directly.
                            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width, sunscaleHeight1);
                            imgView.setLayoutParams(para);
                            imgView.setImageBitmap(resource);
                        }
                    });
        } else {
            LogHupa.eLogHupa("图片加载失败，mContext为空");
        }

    }

    /**
     * 加载圆形图片
     *
     * @param mContext 上下文
     * @param url      地址
     * @param imgView  显示的view
     */
    public static void loadRoundHead(Context mContext, String url, final ImageView imgView) {
        if (mContext != null) {
            if (isDestroy(mContext)) {
                return;
            }
            Glide.with(mContext).
                    load(url)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.mine_defalut_head_ic)//加载中图片
                    .fallback(R.drawable.mine_defalut_head_ic)//替换空url地址图片
                    .error(R.drawable.mine_defalut_head_ic)//替换失败图片
                    .animate(animationObject)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(new BitmapImageViewTarget(imgView) {

                        @Override
                        protected void setResource(Bitmap resource) {
                            // The circle is applied at display time through a
                            // `RoundedBitmapDrawable` built with the application's resources. The
                            // bitmap cached under `RESULT` is therefore the square centre-cropped
                            // one.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(App.getInstance().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imgView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            LogHupa.eLogHupa("图片加载失败，mContext为空");
        }
    }

    /**
     * 加载图片
     *
     * @param mContext 上下文
     * @param imgUrl   地址
     * @param imgView  显示的view
     */
    public static void loadImg(Context mContext, String imgUrl, final ImageView imgView) {
        // `isDestroy` returns true for a null context, so a null context returns here silently.
        // There is no placeholder, no error image and no caching at all.
        if (isDestroy(mContext)) {
            return;
        }
        Glide.with(mContext)
                .load(imgUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imgView);
    }

    /**
     * 加载图片+圆角
     *
     * @param mContext 上下文
     * @param mUrl     地址
     * @param mView    显示的view
     * @param defalut  圆角大小
     */
    public static void loadRoundFour(Context mContext, ImageView mView, String mUrl, int defalut) {

        if (mContext != null) {

            if (isDestroy(mContext)) {
                return;
            }

            // Order matters: `CenterCrop` fills the target first, then `GlideRoundTransform`
            // rounds the corners of the cropped bitmap. In the reverse order the crop would cut
            // the rounded corners away. `GlideRoundTransform` resolves within this package, not to
            // the io.rong class used above.
            Glide.with(mContext)
                    .load(mUrl)
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, defalut))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(mView);
        } else {
            LogHupa.eLogHupa("图片加载失败，mContext为空");
        }
    }



    /**
     * 加载居中裁剪的圆角图片
     *
     * @param mContext 上下文
     * @param view     显示的view
     * @param mUrl     地址
     * @param resId    圆角大小
     */
    public static void getImageViewRound(Context mContext, ImageView view, String mUrl, int resId) {

        if (mContext != null) {

            if (isDestroy(mContext)) {
                return;
            }

            // Same transforms as `loadRoundFour`, but with no `diskCacheStrategy` call, so Glide's
            // default applies.
            Glide.with(mContext).
                    load(mUrl)
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, resId))
                    .into(view);
        } else {
            LogHupa.eLogHupa("图片加载失败，mContext为空");
        }

    }

    /**
     * 加载模糊图片
     *
     * @param mContext 上下文
     * @param imgView  显示的view
     * @param url      地址
     */
    public static void setBlur(Context mContext, ImageView imgView, final String url) {

        if (isDestroy(mContext)) {
            return;
        }

        if (mContext != null) {
            // `bitmapTransform` applies the blur of radius 25 as the request's bitmap
            // transformation. The 1000 ms cross-fade is set before `animationObject`.
            Glide.with(mContext)
                    .load(url).bitmapTransform(new BlurTransformation(mContext, 25))
                    .crossFade(1000)
                    .animate(animationObject)
                    .into(imgView);
        } else {
            LogHupa.eLogHupa("图片加载失败，mContext为空");
        }

    }


    /**
     * `get()` blocks the calling thread until a 500×500 centre-cropped bitmap is ready, so call
     * this off the main thread. Any exception is printed and null is returned.
     */
    public static Bitmap getBitmap(Context context, Uri imgUri) {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context)
                    .load(imgUri)
                    .asBitmap()
                    .centerCrop()
                    .into(500,500)
                    .get();
            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * 判断activity是否已经destroy
     * (isDestroyed 为 API 17 引入)
     */
    public static boolean isDestroy(Context mContext) {
        // Null, finishing and destroyed all count as destroyed. isDestroyed exists only from API
        // 17, hence the version guard. Only an Activity context is checked for finishing or
        // destroyed; other contexts count as alive.
        if (mContext == null
                || (mContext instanceof Activity && (((Activity) mContext).isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && ((Activity) mContext).isDestroyed())))) {
            return true;
        } else {
            return false;
        }
    }
}
