/*
 * Orders SortModel rows by letter, with "@" first, "#" last and all other letters in
 * String.compareTo order.
 */
package com.belvirix.zzsh.group.widget;

import com.belvirix.zzsh.group.entity.SortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {
    @Override
    public int compare(SortModel o1, SortModel o2) {
        // A null letter on either side throws NullPointerException.
        if (o1.letter.equals(o2.letter)) {
            return 0;
        } else if (o1.letter.equals("@") || o2.letter.equals("#")) {
            return -1;
        } else if (o1.letter.equals("#") || o2.letter.equals("@")) {
            return 1;
        } else {
            return o1.letter.compareTo(o2.letter);
        }
    }

}
