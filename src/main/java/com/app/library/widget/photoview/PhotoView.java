/*
 * ImageView that draws its drawable through a matrix. mBaseMatrix fits the drawable, centered,
 * inside the padded view; mSuppMatrix holds the user's zoom and pan; their product becomes the
 * image matrix. Pinch, double tap and drag change mSuppMatrix, then applyMatrix clamps it with
 * keepInBounds and redraws. Setting a new image or a change in the view's frame resets both
 * matrices, so zoom and pan are lost then.
 */
package com.app.library.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放查看的图片：图片居中适应控件，双指缩放、双击放大/还原、放大后拖动
 */
public class PhotoView extends ImageView {

    /**
     * Upper limit for getScale; the lower limit is 1, the fitted size.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /*** 适应控件的基础矩阵 */
    private final Matrix mBaseMatrix = new Matrix();
    /*** 用户缩放、拖动的矩阵 */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused to hold the base matrix times the supplementary matrix, so no matrix is allocated per
     * gesture step.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Scratch array for Matrix.getValues in getScale.
     */
    private final float[] mValues = new float[9];

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // super is called because this class's own setScaleType ignores every call.
        super.setScaleType(ScaleType.MATRIX);
        resetMatrix();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // A step is applied unless it pushes past a limit: at MAX_SCALE only shrinking
                // (factor below 1) passes, and at 1 only enlarging passes.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > 1f || factor > 1f)) {
                    // The target is clamped to 1 through MAX_SCALE and reached exactly by scaling
                    // with target/scale; for example, scale 3.5 with factor 1.5 gives 5.25,
                    // clamped to 4, so postScale uses 4/3.5 ≈ 1.14 around the focus point.
                    float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                    mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed, a double tap returns to the fitted size; otherwise it zooms 2x
                // around the tap point.
                if (getScale() > 1f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    // The scroll distances are old position minus new position, so they are
                    // negated to move the image with the finger. Panning works only while zoomed;
                    // at fitted size the gesture is not consumed.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only a tap confirmed not to be part of a double tap becomes a normal click for
                // click listeners.
                return performClick();
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 始终用矩阵显示
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The base matrix depends on the view size, so it is rebuilt whenever the frame actually
        // changes.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable, touches get ordinary ImageView handling.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Every event is consumed so that both detectors see the whole gesture.
        return true;
    }

    /**
     * 当前缩放倍数(1为适应控件)
     */
    public float getScale() {
        mSuppMatrix.getValues(mValues);
        // mSuppMatrix holds only uniform scales and translations, so MSCALE_X is the zoom relative
        // to the fitted size.
        return mValues[Matrix.MSCALE_X];
    }

    private void resetMatrix() {
        if (mSuppMatrix == null) {
            // 父类构造时(设置xml中的图片)尚未初始化
            return;
        }
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The base matrix stays identity until the view has a size and the drawable has a positive
        // intrinsic size; setFrame calls this again after layout.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales uniformly to fit the whole image and centers it: a 400x200 image in a
            // 200x200 area gets scale 0.5 and a 50px vertical offset.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // The correction goes into mSuppMatrix itself, so the clamped position is kept by later
        // gestures.
        keepInBounds();
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    /**
     * 放大后图片边缘不离开控件，未铺满的方向居中
     */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Matrix matrix = new Matrix(mBaseMatrix);
        matrix.postConcat(mSuppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // After mapping, rect is the image's displayed bounds within the padded content area.
        matrix.mapRect(rect);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= width) {
            // An image narrower than the view is centered; for example, width 300, image width 200
            // and left 10 give dx = 50 - 10 = 40.
            dx = (width - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        mSuppMatrix.postTranslate(dx, dy);
    }
}
