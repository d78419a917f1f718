package com.belvirix.zzsh.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView 行内控件缓存: ViewHolder.get(convertView, id) finds a child once and keeps it in the
 * row's tag
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
