package com.belvirix.zzsh.adapter.rvcommonadapter;

import android.content.Context;

import java.util.List;

/**
 * 单一布局的 RecyclerView 通用适配器: subclasses bind each item in convert.
 */
public abstract class CommonRecyclerViewAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonRecyclerViewAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
