/*
 * Draws up to five rows of a string list, each row a fifth of the view's height. The selected row
 * sits in the middle in larger dark text, with up to two neighbours above and below in smaller
 * grey text. A drag shifts the drawing by mMoveLen and steps mCurrentSelected once it passes half
 * a row. Lifting the finger snaps back to the centre and reports the selected string to the
 * onSelectListener.
 */
package com.belvirix.zzsh.shop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器: the selected item in the middle, its neighbours above and below; dragging moves
 * the selection and reports it
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private onSelectListener mSelectListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastDownY;
    /**
     * Vertical drag offset in pixels that has not yet turned into a selection step. It stays
     * within about half a row of zero, except at either end of the list.
     */
    private float mMoveLen;

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList = datas == null ? new ArrayList<String>() : datas;
        // Starts at the middle: 5 items select index 2, 4 items also select index 2, and an empty
        // list selects index 0.
        mCurrentSelected = mDataList.size() / 2;
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float itemHeight = getHeight() / 5f;
        float centerY = getHeight() / 2f + mMoveLen;
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int offset = -2; offset <= 2; offset++) {
            int index = mCurrentSelected + offset;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            boolean selected = offset == 0;
            mPaint.setColor(selected ? Color.parseColor("#FF333333") : Color.parseColor("#FFAAAAAA"));
            mPaint.setTextSize(itemHeight * (selected ? 0.55f : 0.4f));
            // Subtracting half of descent plus ascent moves the baseline so the text is vertically
            // centred on its row.
            float y = centerY + offset * itemHeight - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = getHeight() / 5f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // Dragging down past half a row selects the previous item. In a 500px view each
                // row is 100px: a 130px drag gives mMoveLen 130, one step back leaves 30, and the
                // rows are drawn 30px below centre. At index 0 the loop stops and mMoveLen keeps
                // growing, so the list only slides visually.
                while (mMoveLen > itemHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= itemHeight;
                }
                while (mMoveLen < -itemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
            default:
                break;
        }
        // Returning true keeps the move and up events coming after the down.
        return true;
    }
}
