/*
 * Builds a vertical strip of tappable letters that starts as ↑, A–Z and #, and can be rebuilt from
 * the letters the list holds. Each letter is its own TextView with an equal share of the height.
 * Its click handler checks the listener at tap time, so setCharacterListener may be called before
 * or after the letters are built. The arrow goes to clickArrow, and any other entry goes to
 * clickCharacter with its text.
 */
package com.belvirix.zzsh.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collection;

/**
 * 字母索引条 (↑, A-Z, #): a tap on a letter reports it, a tap on the arrow asks for the top.
 * initView replaces the letters with the ones the list really has.
 */
public class LetterView extends LinearLayout {

    private static final String ARROW = "↑";

    /**
     * May be null, and then taps are ignored.
     */
    private CharacterClickListener mListener;

    public interface CharacterClickListener {
        void clickCharacter(String character);

        void clickArrow();
    }

    public LetterView(Context context) {
        super(context);
        init();
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Adds 28 entries: the arrow, 26 letters and #.
        addLetter(ARROW);
        for (char c = 'A'; c <= 'Z'; c++) {
            addLetter(String.valueOf(c));
        }
        addLetter("#");
    }

    /**
     * Shows the arrow followed by the given letters, in the collection's order.
     */
    public void initView(Collection<String> letters) {
        // Drops the default letters too. A null collection leaves only the arrow.
        removeAllViews();
        addLetter(ARROW);
        if (letters != null) {
            for (String letter : letters) {
                addLetter(letter);
            }
        }
    }

    private void addLetter(final String letter) {
        TextView tv = new TextView(getContext());
        tv.setText(letter);
        tv.setTextSize(11);
        tv.setTextColor(Color.parseColor("#FF666666"));
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                // Compared by text, so a passed-in letter equal to the arrow also calls
                // clickArrow.
                if (ARROW.equals(letter)) {
                    mListener.clickArrow();
                } else {
                    mListener.clickCharacter(letter);
                }
            }
        });
        // Height 0 with weight 1 splits the strip's height evenly among all entries.
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
    }

    public void setCharacterListener(CharacterClickListener listener) {
        mListener = listener;
    }
}
