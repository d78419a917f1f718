/*
 * Static factories for background drawables: ShapeDrawable rounded rectangles and rings,
 * GradientDrawable fills, borders and two-colour gradients, and pressed/normal StateListDrawable
 * buttons, plus pixel-size helpers. Sizes come from the system display metrics through dip2px and
 * getPixelWith750 rather than from a passed Context. The button factories build their states from
 * the round-rect factories in this class.
 */
package com.belvirix.zzsh.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;

public class DrawableUtil {
    public static Drawable getRountRecdBorderDrawable(int radius , int color){
        // A RoundRectShape with an inset RectF and inner radii draws a ring. Here it is the outer
        // rounded rectangle minus an inner one inset by dip2px(1) on each side, so only a band
        // about 1dp wide is filled. The paint colour is the fixed constant 0xeeaaaaaa.
        float[] rect = new float[]{radius,radius,radius,radius,radius,radius,radius,radius};
        float b = dip2px(1);
        RectF rectf = new RectF(b,b,b,b);
        float [] ib = new float[]{radius,radius,radius,radius,radius,radius,radius,radius};
        ShapeDrawable st = new ShapeDrawable(new RoundRectShape(rect
                ,rectf
                ,ib));//设置内框，大小跟着shape大小变化
        st.getPaint().setColor(0xeeaaaaaa);
        st.getPaint().setStyle(Paint.Style.FILL);
        return st;
    }


    public static Drawable getRountRecdBorderDrawable(Context context
            , int d
            , int radius  , int color){
        float[] rect = new float[]{radius,radius,radius,radius,radius,radius,radius,radius};
        // Same ring as above, but the inset d is used as raw pixels, so d = 3 leaves a 3px band.
        RectF rectf = new RectF(d,d,d,d);
        float [] ib = new float[]{radius,radius,radius,radius,radius,radius,radius,radius};
        ShapeDrawable st = new ShapeDrawable(new RoundRectShape(rect
                ,rectf
                ,ib));//设置内框，大小跟着shape大小变化
        st.getPaint().setColor(0xeeaaaaaa);
        st.getPaint().setStyle(Paint.Style.FILL);
        return st;
    }


    public static Drawable getRoundRectDrawable(Context context
            , int color  , float topLeft, float topRight, float bottomRight, float bottomLeft){
        // Radii come in x,y pairs per corner, clockwise from top-left, as RoundRectShape expects.
        // The inner cut-out reuses the same radii so the band follows the corners.
        float[] rect = new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft};
        float b = dip2px(1);
        RectF rectf = new RectF(b,b,b,b);
        float [] ib = new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft};
        ShapeDrawable st = new ShapeDrawable(new RoundRectShape(rect
                ,rectf
                ,ib));//设置内框，大小跟着shape大小变化
        // The inset is fixed at 1dp.
        st.getPaint().setColor(color);
        st.getPaint().setStyle(Paint.Style.FILL);
        return st;
    }


    public static Drawable getRoundRectDrawable(int color, float topLeft, float topRight, float bottomRight, float bottomLeft){
        /**
         * topLeft, topRight, bottomRight, bottomLeft是图形四个角的的半径
         */
        float[] rect = new float[]{topLeft,topLeft,topRight,topRight,bottomRight,bottomRight,bottomLeft,bottomLeft};

        // With no inset and no inner radii, the shape is filled solid instead of drawn as a ring.
        RoundRectShape shape_roundRect = new RoundRectShape(rect, null, null);
        ShapeDrawable mDrawable = new ShapeDrawable(shape_roundRect);
        //设置background
        mDrawable.getPaint().setColor(color);
        mDrawable.getPaint().setStyle(Paint.Style.FILL);
        return mDrawable;
    }


    public static Drawable getRectDrawable(int color){
        // A plain filled rectangle that spans whatever bounds the drawable is given.
        RectShape shape_rect = new RectShape();
        ShapeDrawable mDrawable = new ShapeDrawable(shape_rect);
        //设置background
        mDrawable.getPaint().setColor(color);
        mDrawable.getPaint().setStyle(Paint.Style.FILL);
        return mDrawable;
    }

    /**
     * 获取横向渐变背景
     */
    public static GradientDrawable getHorizontalGradientDrawable(int start, int end) {
        // A two-stop gradient with start on the left and end on the right; the vertical variant
        // below runs top to bottom.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{start, end});
        return gd;
    }

    /**
     * 获取纵向渐变
     */
    public static GradientDrawable getVerticalGradientDrawable(int start, int end) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{start, end});
        return gd;
    }

    public static Drawable getRoundRectBorderDrawable(int fill_color, float radius, int border_width, int border_color) {
        // GradientDrawable draws the fill and the stroke together; border_width is in pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill_color);//颜色
        drawable.setCornerRadius(radius);//圆角
        drawable.setStroke(border_width, border_color);//设置边框 宽度 和 颜色
        return drawable;
    }

    public static Drawable getRoundRectBorderDrawable(int fill_color, float topLeft, float topRight, float bottomRight, float bottomLeft , int border_width, int border_color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill_color);//颜色
        drawable.setCornerRadii(new float[]{
                topLeft, topLeft, //左上
                topRight, topRight, //右上
                bottomRight, bottomRight, //右下
                bottomLeft, bottomLeft}); //左下
        drawable.setStroke(border_width, border_color);//设置边框 宽度 和 颜色
        return drawable;
    }


    public static Drawable getRoundRectDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);//颜色
        drawable.setCornerRadius(radius);//圆角
        return drawable;
    }

    public static Drawable getButtonDrawable(int normalColor, int pressedColor) {
        // The default radius is 5 units of a 750-wide design, which comes to 7px on a screen whose
        // shorter side is 1080px.
        return getButtonDrawable(normalColor, pressedColor, getPixelWith750(5));
    }

    public static Drawable getButtonDrawable(int normalColor, int pressedColor, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state must be added before the empty state set, because StateListDrawable
        // uses the first matching entry and an empty set matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, getRoundRectDrawable(pressedColor, radius));
        drawable.addState(new int[]{}, getRoundRectDrawable(normalColor, radius));
        return drawable;
    }

    public static Drawable getRoundRectDrawable2(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);//颜色
        drawable.setCornerRadius(radius);//圆角
        return drawable;
    }

    public static Drawable getButtonDrawable2(int normalColor, int pressedColor) {
        return getButtonDrawable2(normalColor, pressedColor, getPixelWith750(5));
    }

    public static Drawable getButtonDrawable2(int normalColor, int pressedColor, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, getRoundRectDrawable(pressedColor, radius));
        // In the normal state the button is white with a 1dp border in normalColor; when pressed
        // it becomes a solid pressedColor fill.
        drawable.addState(new int[]{}, getRoundRectBorderDrawable(Color.WHITE, radius, dip2px(1), normalColor));
        return drawable;
    }

    /**
     * dp转px
     */
    public static int dip2px(float dpValue) {
        // applyDimension multiplies by the system density and the cast truncates; for example, 1dp
        // at density 2.75 gives 2.75 and returns 2.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 根据 750 宽度的设计尺寸，获取适应其他屏幕的尺寸
     */
    public static int getPixelWith750(int pixel) {
        // Zero maps straight to 0 without reading the display.
        if (pixel == 0) return 0;
        Resources resources = Resources.getSystem();
        int width = resources.getDisplayMetrics().widthPixels;
        int height = resources.getDisplayMetrics().heightPixels;
        int xuqiuwidth = 750;
        // Scales against the shorter screen side, so the result is the same in portrait and
        // landscape. With a 1080 x 1920 display, pixel 30 gives 1080 × 30 / 750 = 43.2, truncated
        // to 43.
        int temp = width < height ? width : height;
        temp = (int) (temp * (pixel / (xuqiuwidth * 1.0f)));
        // Any non-zero input whose scaled value truncates to zero or below, negatives included,
        // returns 1, so small sizes never vanish.
        if (temp <= 0) temp = 1;
        return temp;
    }
}
