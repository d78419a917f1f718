package com.belvirix.zzsh.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 字母索引条 (A-Z, #): a tap on a letter reports it
 */
public class LetterView extends LinearLayout {

    private CharacterClickListener mListener;

    public interface CharacterClickListener {
        void clickCharacter(String character);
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
        for (char c = 'A'; c <= 'Z'; c++) {
            addLetter(String.valueOf(c));
        }
        addLetter("#");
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
                if (mListener != null) {
                    mListener.clickCharacter(letter);
                }
            }
        });
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
    }

    public void setCharacterListener(CharacterClickListener listener) {
        mListener = listener;
    }
}
