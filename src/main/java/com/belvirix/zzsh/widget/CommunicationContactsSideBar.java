package com.belvirix.zzsh.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belvirix.zzsh.group.widget.SideBar;

/**
 * 联系人字母索引条: touching a letter scrolls the list (whose adapter is a SectionIndexer) to it
 * and shows the letter in the hint text view
 */
public class CommunicationContactsSideBar extends SideBar {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public CommunicationContactsSideBar(Context context) {
        super(context);
    }

    public CommunicationContactsSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String[] letters() {
        return LETTERS;
    }
}
