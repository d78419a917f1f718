/*
 * RecyclerView counterpart of the ListView base adapter. getItemViewType returns the
 * getLayoutIndex result, and onCreateViewHolder uses that view type as an index into layoutIds to
 * inflate a row and wrap it in an EasyRVHolder. onBindViewHolder then hands the holder, position
 * and item to the subclass's onBindData. addAll and clear change the held list in place and
 * refresh all rows.
 */
package com.app.library.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类：布局由构造时的layoutIds给出(多布局时按getLayoutIndex选择)，子类在onBindData里绑定数据
 */
public abstract class EasyRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> {

    protected Context mContext;
    protected List<T> mList;
    protected int[] layoutIds;
    protected LayoutInflater mLInflater;

    public EasyRVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        // A null list is replaced by an empty ArrayList. A non-null list is kept, not copied, so
        // outside changes to it appear after the next notify.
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
    public int getItemViewType(int position) {
        return getLayoutIndex(position, mList.get(position));
    }

    @Override
    public EasyRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the index from getLayoutIndex, so index 1 inflates layoutIds[1].
        int layoutId = layoutIds[viewType];
        View view = mLInflater.inflate(layoutId, parent, false);
        return new EasyRVHolder(view, layoutId);
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, int position) {
        onBindData(holder, position, mList.get(position));
    }

    protected abstract void onBindData(EasyRVHolder viewHolder, int position, T item);

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 第position项的数据
     */
    public T getData(int position) {
        return mList.get(position);
    }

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
