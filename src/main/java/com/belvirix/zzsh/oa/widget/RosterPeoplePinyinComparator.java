/*
 * Sorts mixed SortModel and NewRosterPeopleSortModel rows by letter, with "#" last. Any other
 * object, or a null letter, counts as "#".
 */
package com.belvirix.zzsh.oa.widget;

import com.belvirix.zzsh.group.entity.SortModel;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;

import java.util.Comparator;

/**
 * Orders contact rows by their first letter; rows under "#" go last.
 */
public class RosterPeoplePinyinComparator implements Comparator<Object> {

    private static String letterOf(Object o) {
        String l = null;
        if (o instanceof SortModel) l = ((SortModel) o).letter;
        else if (o instanceof NewRosterPeopleSortModel) l = ((NewRosterPeopleSortModel) o).letter;
        return l == null ? "#" : l;
    }

    @Override
    public int compare(Object o1, Object o2) {
        String a = letterOf(o1);
        String b = letterOf(o2);
        if (a.equals(b)) return 0;
        if ("#".equals(a)) return 1;
        if ("#".equals(b)) return -1;
        // Uses plain String order, so uppercase letters sort before lowercase ones: "B" comes
        // before "a".
        return a.compareTo(b);
    }
}
