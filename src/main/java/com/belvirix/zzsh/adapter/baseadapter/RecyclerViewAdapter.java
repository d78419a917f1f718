/*
 * Base for RecyclerView adapters that start from an empty ArrayList. It adds image helpers through
 * GlideUtil, direct access to the backing list, and a header hook for rows whose view type is -1.
 */
package com.belvirix.zzsh.adapter.baseadapter;

import android.content.Context;
import android.widget.ImageView;

import com.belvirix.zzsh.utils.GlideUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapter<T> extends EasyRVAdapter<T> {

    public RecyclerViewAdapter(Context context, int... layoutIds) {
        super(context, new ArrayList<T>(), layoutIds);
    }

    @Override
    public int getLayoutIndex(int position, T item) {
        return super.getLayoutIndex(position, item);
    }

    //设置圆角图片
    public void setImageViewRound(ImageView iv_round_four, String imgUrl, int imageHeight) {
        GlideUtil.loadRoundFour(mContext, iv_round_four, imgUrl, imageHeight);
    }

    //设置圆角图片
    public void setImageViewRound(EasyRVHolder holder, int imgId, String imgUrl, int imageHeight) {
        ImageView img = holder.getView(imgId);
        GlideUtil.loadRoundFour(mContext, img, imgUrl, imageHeight);
    }

    //设置图片
    public void setImageSrc(ImageView iv, String imgUrl) {
        GlideUtil.load(mContext, imgUrl, iv);
    }

    //设置图片
    public void setImageSrc(EasyRVHolder holder, int imgId, String imgUrl) {
        ImageView iv = holder.getView(imgId);
        GlideUtil.load(mContext, imgUrl, iv);
    }

    //设置图片
    public void setImageSrcById(EasyRVHolder holder, int imgId, String resId) {
        // This overload passes resId as a String to GlideUtil.load, the same call used for URLs.
        ImageView iv = holder.getView(imgId);
        GlideUtil.load(mContext, resId, iv);
    }

    //设置图片
    public void setImageSrcById(EasyRVHolder holder, int imgId, int resId) {
        ImageView iv = holder.getView(imgId);
        GlideUtil.load(mContext, resId, iv);
    }

    //设置图片
    public void setImageSrcById(ImageView img, int resId) {
        GlideUtil.load(mContext, resId, img);
    }

    //设置头像图片
    public void setHeadSrc(ImageView iv, String imgUrl) {
        GlideUtil.loadRoundHead(mContext, imgUrl, iv);
    }

    //设置头像图片
    public void setHeadSrc(EasyRVHolder holder, int ivId, String imgUrl) {
        ImageView iv = holder.getView(ivId);
        GlideUtil.loadRoundHead(mContext, imgUrl, iv);
    }

    public int getSize() {
        return mList.size();
    }


    public List<T> getList() {
        // Returns the backing list itself, not a copy, so changes made through it reach the
        // adapter's data directly.
        return mList;
    }

    public void onlyAdd(T data) {
        // Adds the item to the list without any notify call.
        mList.add(data);
    }
    @Override
    public void onBindViewHolder(EasyRVHolder holder, int position) {
        // View type -1 is sent to onBindHeadViewHolder instead of the normal item binding.
        if (getItemViewType(position) == -1) {
            onBindHeadViewHolder(holder, position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * The list is emptied first, then filled through super.addAll, and that call's result is
     * returned.
     */
    public boolean clearAndAddAll(List<T> collections) {
        mList.clear();
        return super.addAll(collections);
    }

    /**
     * Empty by default; subclasses that produce view type -1 override this to bind their header.
     */
    public void onBindHeadViewHolder(EasyRVHolder holder, int position) {
    }
}
