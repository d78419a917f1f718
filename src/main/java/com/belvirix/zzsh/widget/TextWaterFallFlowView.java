/*
 * Lays out children left to right in rows, starting a new row when the next child would run past
 * the width inside the padding. onMeasure and onLayout walk the children with the same wrapping
 * rule, so the rows placed in onLayout match the height measured earlier. onLayout relies on the
 * sizes that measureChild stored during onMeasure.
 */
package com.belvirix.zzsh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 文字流式布局: child text views wrap onto new lines; a tap reports the text
 */
public class TextWaterFallFlowView extends ViewGroup {

    public interface OnTextViewOnClickListener {
        void OnTextViewOnClick(View view, String text);
    }

    public TextWaterFallFlowView(Context context) {
        super(context);
    }

    public TextWaterFallFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 keeps a child wider than the whole row on the current row rather than leaving
            // an empty row before it. For example, with maxWidth 300 and children 200 and 150
            // wide, the second starts at x = 200; 350 > 300, so it moves down by the first row's
            // height.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Width always takes the full spec size. Height is the sum of the row heights plus the
        // vertical padding, limited by resolveSize to what the parent allows.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This wrapping rule must stay identical to onMeasure's. Otherwise rows placed here could
        // overflow the measured height.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
