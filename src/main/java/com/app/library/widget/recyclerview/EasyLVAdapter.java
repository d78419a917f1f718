/*
 * Base ListView adapter that inflates rows from the layout ids given at construction and leaves
 * data binding to subclasses. getItemViewType asks getLayoutIndex for an index into layoutIds.
 * getView then inflates a row, or reuses one whose EasyRVHolder tag records the same layout id,
 * and calls onBindData with the holder, position and item. The list passed in is kept and changed
 * in place by addAll and clear, and each of those calls notifies the view.
 */
package com.app.library.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView适配器基类：布局由构造时的layoutIds给出(多布局时按getLayoutIndex选择)，子类在onBindData里绑定数据
 */
public abstract class EasyLVAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    protected int[] layoutIds;
    protected LayoutInflater mLInflater;

    public EasyLVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        // A null list becomes an empty ArrayList, so getCount, addAll and clear need no null
        // checks.
        this.mList = list == null ? new ArrayList<T>() : list;
        this.layoutIds = layoutIds;
        this.mLInflater = LayoutInflater.from(context);
    }

    /**
     * 第position项使用layoutIds中的第几个布局，默认第0个
     */
    protected int getLayoutIndex(int position, T item) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // getLayoutIndex must return an index below this count, because ListView sorts recycled
        // rows by that type.
        return layoutIds == null || layoutIds.length == 0 ? 1 : layoutIds.length;
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIndex(position, mList.get(position));
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = layoutIds[getItemViewType(position)];
        EasyRVHolder holder;
        // A recycled row is reused only if its tag is an EasyRVHolder built for the same layout.
        // Otherwise a fresh row is inflated, for example when a type 0 row comes back for a type 1
        // position, so onBindData never gets a holder from another layout.
        if (convertView == null || !(convertView.getTag() instanceof EasyRVHolder)
                || ((EasyRVHolder) convertView.getTag()).getLayoutId() != layoutId) {
            convertView = mLInflater.inflate(layoutId, parent, false);
            holder = new EasyRVHolder(convertView, layoutId);
            convertView.setTag(holder);
        } else {
            holder = (EasyRVHolder) convertView.getTag();
        }
        onBindData(holder, position, getItem(position));
        return convertView;
    }

    protected abstract void onBindData(EasyRVHolder viewHolder, int position, T item);

    public void addAll(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
