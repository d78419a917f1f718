// Stand-in for the EasyAdapter library (com.yuyh.easyadapter), written for this app from its callers.
package com.yuyh.easyadapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list of items. Each item is shown with one of the given layouts
 * (getLayoutIndex picks it) and bound in onBindData.
 */
public abstract class EasyRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> {

    protected Context mContext;
    protected List<T> mList;
    protected int[] layoutIds;
    protected LayoutInflater mLInflater;

    private OnItemClickListener<T> itemClickListener;
    private OnItemLongClickListener<T> itemLongClickListener;

    public EasyRVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        this.mList = list;
        this.layoutIds = layoutIds;
        this.mLInflater = LayoutInflater.from(context);
    }

    @Override
    public EasyRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int index = viewType >= 0 && viewType < layoutIds.length ? viewType : 0;
        int layoutId = layoutIds[index];
        View view = mLInflater.inflate(layoutId, parent, false);
        EasyRVHolder holder = new EasyRVHolder(mContext, view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, final int position) {
        final T item = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, item);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(v, position, item);
                    return true;
                }
                return false;
            }
        });
        onBindData(holder, position, item);
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIndex(position, mList.get(position));
    }

    /**
     * Index into the layouts given to the constructor for the item at this position.
     */
    public int getLayoutIndex(int position, T item) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    protected abstract void onBindData(EasyRVHolder viewHolder, int position, T item);

    public boolean addAll(List<T> list) {
        boolean result = mList.addAll(list);
        notifyDataSetChanged();
        return result;
    }

    public boolean addAll(int position, List<T> list) {
        boolean result = mList.addAll(position, list);
        notifyDataSetChanged();
        return result;
    }

    public void add(T data) {
        mList.add(data);
        notifyDataSetChanged();
    }

    public void add(int position, T data) {
        mList.add(position, data);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mList;
    }

    public T getData(int position) {
        return mList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, int position, T item);
    }
}
