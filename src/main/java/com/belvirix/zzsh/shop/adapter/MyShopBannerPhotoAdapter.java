/*
 * RecyclerView adapter over a list of image paths plus one trailing add cell, so the item count is
 * the data size plus one. Both cell kinds share one layout, and each bind resets the click
 * listener and delete icon visibility because a holder may be recycled between kinds. Clicks are
 * only reported: delete calls onRemove with the current position and the add cell calls onChoice,
 * leaving the list change and refresh to the listener. The list passed in is kept by reference,
 * not copied, so caller and adapter see the same contents.
 */
package com.belvirix.zzsh.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片横条/网格：每张图带删除按钮，最后一格为添加；删除和添加交给 onRemoveListener 处理
 */
public class MyShopBannerPhotoAdapter extends RecyclerView.Adapter<MyShopBannerPhotoAdapter.PhotoHolder> {

    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private Context mContext;
    private onRemoveListener mListener;
    private List<String> mDatas;
    /**
     * Zero means no custom resource: the add cell falls back to appsub_add_member and photos get
     * no placeholder.
     */
    private int mDefaultRes;

    public MyShopBannerPhotoAdapter(Context context, onRemoveListener listener) {
        this(context, listener, new ArrayList<String>(), 0);
    }

    public MyShopBannerPhotoAdapter(Context context, onRemoveListener listener, List<String> datas, int defaultRes) {
        this.mContext = context;
        this.mListener = listener;
        this.mDatas = datas == null ? new ArrayList<String>() : datas;
        this.mDefaultRes = defaultRes;
    }

    /**
     * Does not refresh; the caller must call notifyDataSetChanged.
     */
    public void setData(List<String> datas) {
        this.mDatas = datas == null ? new ArrayList<String>() : datas;
    }

    public int getDataSize() {
        return mDatas.size();
    }

    public void addData(String path) {
        mDatas.add(path);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored.
     */
    public void remove(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Not bounds-checked, unlike remove.
     */
    public String getPosition(int position) {
        return mDatas.get(position);
    }

    /**
     * 替换一项，不刷新列表
     */
    public void setPositionNoNotice(int position, String path) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < mDatas.size()) {
            mDatas.set(position, path);
        }
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_shop_banner_photo, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the data is the add cell, e.g. with 3 paths it is position
        // 3.
        return position == mDatas.size() ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.photoIv.setImageResource(mDefaultRes != 0 ? mDefaultRes : R.drawable.appsub_add_member);
            holder.deleteIv.setVisibility(View.GONE);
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
        // Clears a listener left from an earlier add-cell bind, so tapping a photo itself does
        // nothing.
        holder.itemView.setOnClickListener(null);
        holder.deleteIv.setVisibility(View.VISIBLE);
        String path = mDatas.get(position);
        // Placeholder shown until Glide fills the image.
        if (mDefaultRes != 0) {
            holder.photoIv.setImageResource(mDefaultRes);
        }
        GlideUtil.load(mContext, path, holder.photoIv);
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because bound positions shift after removals;
                // the checks skip detached holders and the add cell.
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

    static class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView photoIv;
        ImageView deleteIv;

        PhotoHolder(View itemView) {
            super(itemView);
            photoIv = (ImageView) itemView.findViewById(R.id.photo_iv);
            deleteIv = (ImageView) itemView.findViewById(R.id.delete_iv);
        }
    }

    /**
     * Implemented by the page that owns the list; onRemove gets a photo's current position, below
     * the data size when sent.
     */
    public interface onRemoveListener {
        void onRemove(int position);

        /**
         * 点了"添加"一格
         */
        void onChoice();
    }
}
