/*
 * Draws a vertical A–Z plus # index and turns touches into letter choices. dispatchTouchEvent maps
 * the touch height to a slot. When the slot changes, it notifies the listener, shows the letter in
 * the optional floating TextView, scrolls the optional ListView and redraws with that slot
 * highlighted. Lifting or cancelling the touch clears the highlight and hides the TextView, and
 * subclasses can swap the letters and labels.
 */
package com.belvirix.zzsh.group.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 通讯录右侧字母索引条，触摸时回调所选字母，并在浮动 TextView 中显示; with a list given, also scrolls the list (whose
 * adapter is a SectionIndexer) to the letter's group
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnLetterChangedListener mListener;
    private TextView mTextDialog;
    private ListView mListView;
    /**
     * Index of the highlighted slot, or -1 when no touch is in progress.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** the letters of the bar, top to bottom */
    protected String[] letters() {
        return LETTERS;
    }

    /** the text drawn for a letter */
    protected String label(String letter) {
        return letter;
    }

    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    public void setListView(ListView listView) {
        this.mListView = listView;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 24dp wide and 18dp per letter, for example 27 × 18 = 486dp tall,
        // unless the parent's spec forces another size.
        int width = resolveSize((int) (24 * density), widthMeasureSpec);
        int height = resolveSize((int) (letters().length * 18 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] letters = letters();
        int height = getHeight();
        int width = getWidth();
        // Each letter gets an equal slice of the actual height; integer division leaves any
        // remainder unused at the bottom.
        int singleHeight = height / letters.length;
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTypeface(Typeface.DEFAULT);
        for (int i = 0; i < letters.length; i++) {
            String text = label(letters[i]);
            mPaint.setColor(i == mChoose ? Color.parseColor("#3395FE") : Color.parseColor("#666666"));
            float x = width / 2f - mPaint.measureText(text) / 2f;
            // Text sits on a baseline at the bottom edge of slice i.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(text, x, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        String[] letters = letters();
        int action = event.getAction();
        // The slot comes from the touch's relative height: y = 250 in a 500px bar with 27 letters
        // gives (int) 13.5 = 13, the letter N.
        int c = (int) (event.getY() / getHeight() * letters.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        // Acting only when the slot changes avoids repeated callbacks and scrolls while the finger
        // stays on one letter; touches above or below the bar give out-of-range slots and are
        // ignored.
        if (c != mChoose && c >= 0 && c < letters.length) {
            if (mListener != null) {
                mListener.onLetterChanged(letters[c]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(label(letters[c]));
                mTextDialog.setVisibility(View.VISIBLE);
            }
            scrollTo(letters[c]);
            mChoose = c;
            invalidate();
        }
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }

    private void scrollTo(String letter) {
        if (mListView == null) {
            return;
        }
        ListAdapter adapter = mListView.getAdapter();
        // A ListView with header or footer views wraps its adapter, so the SectionIndexer is
        // looked up on the wrapped one.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof SectionIndexer) {
            // The letter's char is passed as the section index, so the adapter must index sections
            // by character code; the position is then shifted past any header rows.
            int position = ((SectionIndexer) adapter).getPositionForSection(letter.charAt(0));
            if (position >= 0) {
                mListView.setSelection(position + mListView.getHeaderViewsCount());
            }
        }
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
