/*
 * Feeds message-box entries to a RecyclerView and places a "new" or "history" header above the
 * first item of each run. addAll tags each incoming item with isNeedHead by watching for status
 * changes, and onBindData reads that flag to show or hide the header text. The new-message count
 * in the header comes from newCount, which callers set through setNewAndHitstory. readType
 * persists across addAll calls, so an appended page whose first status matches the last header
 * seen gets no repeated header.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.HDMessageBoxBean;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class OAHDMessageBoxAdapter extends RecyclerViewAdapter<HDMessageBoxBean> {



    private int newCount;//新消息数量

    /**
     * Status of the last item that received a header; -1 until the first addAll, so the first item
     * with status 1 or 2 gets a header.
     */
    int readType = -1;

    public OAHDMessageBoxAdapter(Context mContext) {
        super(mContext, R.layout.litem_oa_work_message_box);
    }

    public void setNewAndHitstory(int count){
        this.newCount = count;
    }
    @Override
    protected void onBindData(EasyRVHolder holder, int position, HDMessageBoxBean item) {

        TextView newMessageNumberTv = (TextView) holder.getView(R.id.newMessageNumberTv);

        // Value 1 shows the header with the new-message count, 2 shows a plain history label, and
        // anything else hides the header.
        if (item.isNeedHead == 1){
            newMessageNumberTv.setText("最新消息 "+newCount+"条");
            newMessageNumberTv.setVisibility(View.VISIBLE);
        }else if (item.isNeedHead == 2){
            newMessageNumberTv.setText("历史消息 ");
            newMessageNumberTv.setVisibility(View.VISIBLE);
        }else {
            newMessageNumberTv.setVisibility(View.GONE);
        }

        holder.setVisible(R.id.picIv, View.VISIBLE);
        ImageView picIv = (ImageView) holder.getView(R.id.picIv);
        setImageSrc(picIv, item.replay_member_avatar);

        holder.setText(R.id.nameTv, item.msg);
        holder.setText(R.id.dateTv, " " + TimeUtil.getDateLine2Min(item.time));

        // Type "1" shows the message text as content and hides the name line while keeping its
        // space; every other type shows msg in the name line and builds the content from the
        // replier's nickname.
        if (item.type.equals("1")){
            holder.setText(R.id.contentTv, item.msg);
            holder.setVisible(R.id.nameTv, View.INVISIBLE);
        }else {
            if (item.type.equals("2")){
                holder.setVisible(R.id.nameTv, View.VISIBLE);
                holder.setText(R.id.contentTv, item.replay_member_nick_name + "评论了你");
            }else {
                holder.setVisible(R.id.nameTv, View.VISIBLE);
                holder.setText(R.id.contentTv, item.replay_member_nick_name + "发布了一条新消息");
            }
        }
    }



    @Override
    public boolean addAll(List<HDMessageBoxBean> lists) {

        for (int i = 0; i < lists.size(); i++) {
            // For statuses 1,1,2,2 the flags become 1,0,2,0; status must parse as an integer.
            if (readType != Integer.parseInt(lists.get(i).status) && lists.get(i).status.equals("1")){

                readType = 1;
                lists.get(i).isNeedHead = 1;

            }else if (readType != Integer.parseInt(lists.get(i).status) && lists.get(i).status.equals("2")) {
                readType = 2;
                lists.get(i).isNeedHead = 2;
            }else {
                lists.get(i).isNeedHead = 0;
            }

        }

        return super.addAll(lists);
    }



}
