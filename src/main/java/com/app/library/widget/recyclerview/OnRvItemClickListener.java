/*
 * Callbacks for tapping or long-pressing a list item, given its view, position and data.
 */
package com.app.library.widget.recyclerview;

import android.view.View;

/**
 * 列表项点击、长按
 */
public interface OnRvItemClickListener<T> {

    void onItemClick(View v, int position, T data);

    void onLongClick(View v, int position, T data);
}
