package com.belvirix.zzsh.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belvirix.zzsh.zxing.camera.CameraManager;

/**
 * 扫码取景框：框外半透明遮罩、四角和一条上下移动的扫描线
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = 0xff3395fe;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSlideTop = -1;
    private final int mCornerLength;
    private final int mCornerWidth;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mCornerLength = (int) (18 * density);
        mCornerWidth = (int) (4 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = width;
        CameraManager manager = CameraManager.get();
        if (manager != null) {
            wanted = manager.getFramingRect().bottom + (int) (16 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = getWidth();
        int height = getHeight();

        mPaint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, mPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, mPaint);
        canvas.drawRect(0, frame.bottom + 1, width, height, mPaint);

        mPaint.setColor(CORNER_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + mCornerLength, frame.top + mCornerWidth, mPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + mCornerWidth, frame.top + mCornerLength, mPaint);
        canvas.drawRect(frame.right - mCornerLength, frame.top, frame.right, frame.top + mCornerWidth, mPaint);
        canvas.drawRect(frame.right - mCornerWidth, frame.top, frame.right, frame.top + mCornerLength, mPaint);
        canvas.drawRect(frame.left, frame.bottom - mCornerWidth, frame.left + mCornerLength, frame.bottom, mPaint);
        canvas.drawRect(frame.left, frame.bottom - mCornerLength, frame.left + mCornerWidth, frame.bottom, mPaint);
        canvas.drawRect(frame.right - mCornerLength, frame.bottom - mCornerWidth, frame.right, frame.bottom, mPaint);
        canvas.drawRect(frame.right - mCornerWidth, frame.bottom - mCornerLength, frame.right, frame.bottom, mPaint);

        if (mSlideTop < frame.top || mSlideTop >= frame.bottom - 2) {
            mSlideTop = frame.top;
        } else {
            mSlideTop += 5;
        }
        canvas.drawRect(frame.left + mCornerWidth, mSlideTop, frame.right - mCornerWidth, mSlideTop + 2, mPaint);

        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }
}
