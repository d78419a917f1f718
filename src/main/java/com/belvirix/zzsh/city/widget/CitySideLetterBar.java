package com.belvirix.zzsh.city.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 城市列表右侧字母条：触摸字母时把列表滚动到该字母的分组
 * "#" 为定位，"&" 显示为"热"
 */
public class CitySideLetterBar extends View {

    private static final String[] LETTERS = {"#", "&", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private ListView mListView;
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CitySideLetterBar(Context context) {
        super(context);
    }

    public CitySideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CitySideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListView(ListView listView) {
        this.mListView = listView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (24 * density), widthMeasureSpec);
        int height = resolveSize((int) (LETTERS.length * 18 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int singleHeight = getHeight() / LETTERS.length;
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < LETTERS.length; i++) {
            String text = label(LETTERS[i]);
            mPaint.setColor(i == mChoose ? Color.parseColor("#3395FE") : Color.parseColor("#666666"));
            float x = getWidth() / 2f - mPaint.measureText(text) / 2f;
            canvas.drawText(text, x, singleHeight * i + singleHeight, mPaint);
        }
    }

    private static String label(String letter) {
        if ("#".equals(letter)) {
            return "定";
        }
        if ("&".equals(letter)) {
            return "热";
        }
        return letter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            invalidate();
            return true;
        }
        if (c != mChoose && c >= 0 && c < LETTERS.length) {
            mChoose = c;
            invalidate();
            scrollTo(LETTERS[c]);
        }
        return true;
    }

    private void scrollTo(String letter) {
        if (mListView == null) {
            return;
        }
        ListAdapter adapter = mListView.getAdapter();
        if (adapter instanceof SectionIndexer) {
            int position = ((SectionIndexer) adapter).getPositionForSection(letter.charAt(0));
            if (position != -1) {
                mListView.setSelection(position);
            }
        }
    }
}
