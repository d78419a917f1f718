// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), written for this app from its callers.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list: each row is inflated from the layout and filled by convert.
 * Expandable items (AbstractExpandableItem) can show their sub-items below them.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder = onCreateDefViewHolder(parent, viewType);
        // The library attaches the item click and long-click listeners in this hook; in this stub
        // it does nothing, so rows get no adapter-level click handling.
        bindViewClickListener(holder);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    /** Called once for each new row holder, to attach click listeners to its views. */
    protected void bindViewClickListener(K baseViewHolder) {
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Unlike the library, the count has no footer, load-more or empty-view rows, since this stub
     * has none of them.
     */
    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    /** This adapter has no header rows. */
    public int getHeaderLayoutCount() {
        // The library returns 1 here once a header view is added; this stub always returns 0, so
        // position offsets never shift.
        return 0;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start + getHeaderLayoutCount(), newData.size());
    }

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            List<T> copy = new ArrayList<T>(data);
            mData.clear();
            mData.addAll(copy);
        }
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- expandable items

    private AbstractExpandableItem expandableAt(int position) {
        T item = getItem(position);
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem) item : null;
    }

    /**
     * Shows the sub-items of the expandable item at this adapter position below it.
     *
     * @return how many rows were added
     */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        int index = position - getHeaderLayoutCount();
        AbstractExpandableItem expandable = expandableAt(index);
        if (expandable == null || expandable.isExpanded()) {
            return 0;
        }
        List subItems = expandable.getSubItems();
        expandable.setExpanded(true);
        if (subItems == null || subItems.isEmpty()) {
            notifyItemChanged(position);
            return 0;
        }
        mData.addAll(index + 1, (List<T>) subItems);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, subItems.size());
        return subItems.size();
    }

    /**
     * Hides the sub-items (and their own open sub-items) of the expandable item at this adapter
     * position.
     *
     * @return how many rows were removed
     */
    public int collapse(int position) {
        int index = position - getHeaderLayoutCount();
        AbstractExpandableItem expandable = expandableAt(index);
        if (expandable == null || !expandable.isExpanded()) {
            return 0;
        }
        int removed = removeSubItems(expandable);
        expandable.setExpanded(false);
        notifyItemChanged(position);
        if (removed > 0) {
            notifyItemRangeRemoved(position + 1, removed);
        }
        return removed;
    }

    private int removeSubItems(AbstractExpandableItem expandable) {
        List subItems = expandable.getSubItems();
        if (subItems == null) {
            return 0;
        }
        int removed = 0;
        for (Object sub : subItems) {
            if (sub instanceof AbstractExpandableItem && ((AbstractExpandableItem) sub).isExpanded()) {
                removed += removeSubItems((AbstractExpandableItem) sub);
                ((AbstractExpandableItem) sub).setExpanded(false);
            }
            // Sub-item rows are found by identity here, while the library finds them with
            // List.indexOf, which compares with equals.
            int at = indexOfIdentity(sub);
            if (at >= 0) {
                mData.remove(at);
                removed++;
            }
        }
        return removed;
    }

    private int indexOfIdentity(Object item) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adapter position of the expandable item whose sub-item is at this position, or -1.
     */
    public int getParentPositionInAll(int position) {
        int index = position - getHeaderLayoutCount();
        T item = getItem(index);
        if (item == null) {
            return -1;
        }
        for (int i = index - 1; i >= 0; i--) {
            AbstractExpandableItem expandable = expandableAt(i);
            if (expandable != null && expandable.getSubItems() != null) {
                for (Object sub : expandable.getSubItems()) {
                    if (sub == item) {
                        return i + getHeaderLayoutCount();
                    }
                }
            }
        }
        return -1;
    }
}
