/*
 * Binds approval track entries (avatar, name, content, formatted time and an optional reply
 * target) into RecyclerView rows built on EasyRVAdapter. Data arrives through the constructor or
 * setData. Clicks and long clicks on a row go to the OnRvItemClickListener held in a field that
 * setItemClickListener can replace.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.ApproveTrackListBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

import java.util.List;

public class ApproveTrackListAdapter extends EasyRVAdapter<ApproveTrackListBean>{
    private OnRvItemClickListener itemClickListener;
    public ApproveTrackListAdapter(Context context, List<ApproveTrackListBean> datas, OnRvItemClickListener itemClickListener,int... layoutIds) {
        super(context, datas, layoutIds);
        this.itemClickListener = itemClickListener;
    }

    public void setItemClickListener(OnRvItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * With isRefresh true, the current list is cleared before the new items are appended, so they
     * replace it; otherwise they are appended after the existing items, as when loading a further
     * page.
     */
    public void setData(List<ApproveTrackListBean> datas,boolean isRefresh){
        if(isRefresh)
        {
            clear();
            addAll(datas);
        }else{
            addAll(datas);
        }
    }


    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final ApproveTrackListBean item) {
        // A null item leaves the holder's views and listeners as they were last bound.
        if(item!=null){
            //头像
            viewHolder.setImageUrl(R.id.head_iv,item.getAvatar());
            //姓名
            viewHolder.setText(R.id.name_tv,item.getMember_name());
            //内容
            viewHolder.setText(R.id.content_tv,item.getContent());
            // The raw time is formatted through OATimeUtils with the pattern yyyy-MM-dd HH:mm.
            viewHolder.setText(R.id.publish_time,OATimeUtils.getTime(item.getTime(),"yyyy-MM-dd HH:mm"));
            // The reply label and the replied-to name show only when reply_member_id is positive;
            // both branches set visibility because holders are reused.
            if(item.getReply_member_id()>0){
                viewHolder.setVisible(R.id.reply_tv,true);
                viewHolder.setVisible(R.id.replyed_name_tv,true);
                viewHolder.setText(R.id.replyed_name_tv,item.getReply_member_name());
            }else{
                viewHolder.setVisible(R.id.reply_tv,false);
                viewHolder.setVisible(R.id.replyed_name_tv,false);
            }
            //添加点击监听
            viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(viewHolder.getItemView(),position,item);
                }
            });
            viewHolder.setOnLongViewClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the ordinary click handler does
                    // not also fire.
                    itemClickListener.onLongClick(viewHolder.getItemView(),position,item);
                    return true;
                }
            });
        }
    }
}
