package com.belvirix.zzsh.city.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belvirix.zzsh.group.widget.SideBar;

/**
 * 城市列表右侧字母条：触摸字母时把列表滚动到该字母的分组
 * "#" 为定位，"&" 显示为"热"
 */
public class CitySideLetterBar extends SideBar {

    private static final String[] LETTERS = {"#", "&", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public CitySideLetterBar(Context context) {
        super(context);
    }

    public CitySideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CitySideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String[] letters() {
        return LETTERS;
    }

    @Override
    protected String label(String letter) {
        if ("#".equals(letter)) {
            return "定";
        }
        if ("&".equals(letter)) {
            return "热";
        }
        return letter;
    }
}
