/*
 * ViewHolder shared by both base adapters. It remembers the layout id it was inflated from, which
 * the ListView adapter checks before reusing a row, and caches child lookups by id. It also offers
 * chainable setters that return the holder and do nothing when the id is not found in the row.
 */
package com.app.library.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 列表项的ViewHolder：按id缓存子控件，并提供常用的设置方法
 */
public class EasyRVHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id and holding the result of findViewById. A null result is stored as well,
     * and since get returns null for it, such ids are looked up again on each call.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mItemView;
    private final int mLayoutId;

    public EasyRVHolder(View itemView, int layoutId) {
        super(itemView);
        this.mItemView = itemView;
        this.mLayoutId = layoutId;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public View getItemView() {
        return mItemView;
    }

    /**
     * 取得列表项中的控件
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for a type that does not match the real view throws
        // ClassCastException at the caller's assignment, for example TextView t =
        // getView(idOfAnImageView).
        return (V) view;
    }

    public EasyRVHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    /**
     * visible为false时GONE
     */
    public EasyRVHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 加载网络图片
     */
    public EasyRVHolder setImageUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        if (imageView != null) {
            // Glide is bound to the image view's context, and into() replaces any earlier load on
            // this view, so a recycled row does not keep the previous item's image.
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
        return this;
    }

    public EasyRVHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 整个列表项的点击
     */
    public EasyRVHolder setOnItemViewClickListener(View.OnClickListener listener) {
        mItemView.setOnClickListener(listener);
        return this;
    }

    /**
     * 整个列表项的长按
     */
    public EasyRVHolder setOnLongViewClickListener(View.OnLongClickListener listener) {
        mItemView.setOnLongClickListener(listener);
        return this;
    }
}
