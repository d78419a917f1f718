/*
 * Base list adapter that keeps its items in a list and answers count, item and id from it, while
 * subclasses supply getView. Every data change ends with notifyDataSetChanged so the attached list
 * redraws.
 */
package com.app.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView适配器基类：持有数据列表，子类实现getView
 */
public abstract class BaseAbsAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected LayoutInflater mInflater;

    /*** 数据列表(setDataSource传入的列表本身) */
    protected List<T> mDataSource = new ArrayList<T>();

    public BaseAbsAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据并刷新，null表示清空
     */
    public void setDataSource(List<T> dataSource) {
        // The given list is kept, not copied, so the caller's later changes show up after the next
        // refresh. Null is replaced by a new empty list.
        this.mDataSource = dataSource == null ? new ArrayList<T>() : dataSource;
        notifyDataSetChanged();
    }

    public List<T> getDataSource() {
        return mDataSource;
    }

    /**
     * 在末尾追加数据并刷新，null不追加
     */
    public void addAll(List<T> list) {
        if (mDataSource == null) {
            mDataSource = new ArrayList<T>();
        }
        if (list != null) {
            // Copies the items into the current list, so the argument list itself is not kept.
            mDataSource.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据并刷新
     */
    public void clear() {
        if (mDataSource != null) {
            mDataSource.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public T getItem(int position) {
        // No range check: a position outside 0 to getCount() - 1 throws IndexOutOfBoundsException.
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }
}
