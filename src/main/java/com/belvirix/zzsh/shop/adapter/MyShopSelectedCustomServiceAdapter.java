/*
 * RecyclerView adapter for chosen customer-service members with a trailing add cell, so the item
 * count is the member count plus one. Member cells show the nickname, a round avatar and a delete
 * icon; the add cell shows "添加" with the add icon. Delete and add clicks go to
 * onDeleCallbackListener, which must change the list and refresh, as the adapter never edits the
 * list itself. The given list is kept by reference, so changes made by the caller show after a
 * refresh.
 */
package com.belvirix.zzsh.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.shop.bean.ShopkeeperAndCustomServiceBean;
import com.belvirix.zzsh.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选客服：头像、昵称、删除；最后一格为"添加"
 */
public class MyShopSelectedCustomServiceAdapter extends RecyclerView.Adapter<MyShopSelectedCustomServiceAdapter.Holder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADD = 1;

    private Context mContext;
    private onDeleCallbackListener mListener;
    private List<ShopkeeperAndCustomServiceBean> mDatas;
    private int mFromWhere;

    public MyShopSelectedCustomServiceAdapter(Context context, onDeleCallbackListener listener,
                                              List<ShopkeeperAndCustomServiceBean> datas, int fromWhere) {
        this.mContext = context;
        this.mListener = listener;
        // Null becomes an empty list, which still leaves the add cell.
        this.mDatas = datas == null ? new ArrayList<ShopkeeperAndCustomServiceBean>() : datas;
        this.mFromWhere = fromWhere;
    }

    /**
     * No refresh happens here; the caller must notify.
     */
    public void setData(List<ShopkeeperAndCustomServiceBean> datas) {
        this.mDatas = datas == null ? new ArrayList<ShopkeeperAndCustomServiceBean>() : datas;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 2 members position 2 is the add cell.
        return position == mDatas.size() ? TYPE_ADD : TYPE_ITEM;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_shop_selected_custom_service, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.nameTv.setText("添加");
            holder.avatarIv.setImageResource(R.drawable.appsub_add_member);
            // Hides the delete icon that a recycled member cell left visible.
            holder.deleIv.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onChoice();
                    }
                }
            });
            return;
        }
        ShopkeeperAndCustomServiceBean bean = mDatas.get(position);
        holder.nameTv.setText(bean.nickname);
        GlideUtil.loadRoundHead(mContext, bean.avatar, holder.avatarIv);
        holder.deleIv.setVisibility(View.VISIBLE);
        // Removes the add-cell listener a recycled holder may still carry.
        holder.itemView.setOnClickListener(null);
        holder.deleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time since positions shift after removals; the checks drop
                // detached holders and indexes that reach the add cell.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < mDatas.size() && mListener != null) {
                    mListener.onRemove(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        ImageView deleIv;
        TextView nameTv;

        Holder(View itemView) {
            super(itemView);
            avatarIv = (ImageView) itemView.findViewById(R.id.avatar_iv);
            deleIv = (ImageView) itemView.findViewById(R.id.dele_iv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }

    public interface onDeleCallbackListener {
        void onRemove(int position);

        void onChoice();
    }
}
