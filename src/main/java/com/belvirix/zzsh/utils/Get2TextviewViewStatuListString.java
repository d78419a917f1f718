package com.belvirix.zzsh.utils;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 两个排序按钮(创建时间/录入时间): the tapped one is selected and switches between descending
 * ("desc") and ascending ("asc"), the other is cleared. Returns [创建时间排序, 录入时间排序];
 * mode 1 = the tapped view is the first one, 2 = the second one.
 */
public class Get2TextviewViewStatuListString {

    public static List<String> setLayoutStatu(Context context, TextView selected, TextView other, int mode) {
        String order;
        if (selected.isSelected()) {
            order = "desc".equals(selected.getTag()) ? "asc" : "desc";
        } else {
            order = "desc";
        }
        selected.setSelected(true);
        selected.setTag(order);
        other.setSelected(false);
        other.setTag(null);
        List<String> list = new ArrayList<>();
        if (mode == 1) {
            list.add(order);
            list.add("");
        } else {
            list.add("");
            list.add(order);
        }
        return list;
    }
}
