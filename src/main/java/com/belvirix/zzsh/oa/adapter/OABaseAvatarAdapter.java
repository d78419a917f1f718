/*
 * Holds a context and a list for a RecyclerView row of avatars. Every cell inflates the same
 * avatar layout and the count is the list's size, while subclasses supply the binding.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belvirix.zzsh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the avatar rows (members of a policy, meeting...): subclasses bind each cell.
 */
public abstract class OABaseAvatarAdapter<T> extends RecyclerView.Adapter<BaseAvatarHolder> {
    protected Context mContext;
    protected List<T> mDatas;

    public OABaseAvatarAdapter(Context context, ArrayList<T> list) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount never fails. A given list is kept as
        // the same reference, so the caller's later changes show after a notify.
        mDatas = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public BaseAvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseAvatarHolder(LayoutInflater.from(mContext).inflate(R.layout.oa_item_avatar, parent, false));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
