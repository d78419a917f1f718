/*
 * Fills a grid with expression pictures. Each item is a drawable name that is resolved to a
 * resource id at bind time and shown in a square ImageView built in code.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * One page of expressions: each cell shows the picture named by its file name (ee_N, or
 * delete_expression for the delete key).
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is reused only when it is an ImageView; otherwise a new one is built,
        // since cells have no layout file.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
        // Converts 36 density-independent pixels to pixels: at density 2.0 the cell is 72 by 72.
        int size = (int) (getContext().getResources().getDisplayMetrics().density * 36);
        imageView.setLayoutParams(new android.widget.AbsListView.LayoutParams(size, size));
        String filename = getItem(position);
        // getIdentifier returns 0 when no drawable has this name, and setImageResource(0) then
        // shows no picture.
        int resId = getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName());
        imageView.setImageResource(resId);
        return imageView;
    }
}
