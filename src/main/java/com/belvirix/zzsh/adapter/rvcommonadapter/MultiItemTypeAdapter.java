/*
 * Base RecyclerView adapter holding a context, one item layout id and a data list.
 * onCreateViewHolder inflates that layout into a ViewHolder and wires click and long-click on the
 * row, and onBindViewHolder hands each item and its position to the subclass's convert. One
 * listener, set through setOnItemClickListener, receives both kinds of click. It is read at click
 * time, so it can be set or replaced after rows exist. The list is kept by reference, so the
 * caller must call a notify method after changing it.
 */
package com.belvirix.zzsh.adapter.rvcommonadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;

import java.util.List;

/**
 * RecyclerView 适配器基类: one layout for every item, bound in convert; item click and long click
 * go to the OnItemClickListener.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;
    /**
     * While null, taps are ignored and long presses return false, so the system treats them as
     * unhandled.
     */
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mLayoutId);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than captured at creation, so it
                    // stays correct after rebinding or moves. It can be NO_POSITION (-1) while a
                    // layout update is pending.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    // The listener's return value decides whether the long press is consumed.
                    return mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding only happens for positions below getItemCount, which is 0 for a null list, so a
        // null list is never indexed here.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
