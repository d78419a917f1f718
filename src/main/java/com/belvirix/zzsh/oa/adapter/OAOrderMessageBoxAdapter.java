/*
 * Lists order messages in a RecyclerView and inserts section headers between unread and read
 * messages. addAll marks each incoming entry with a header kind before handing the list to the
 * base adapter. onBindData turns that mark into a latest-messages header, which shows the count
 * set through setNewAndHitstory, a history header, or no header.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.city.bean.MessageBoxOrderMessageListBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class OAOrderMessageBoxAdapter extends RecyclerViewAdapter<MessageBoxOrderMessageListBean> {

    public OAOrderMessageBoxAdapter(Context context) {
        super(context, R.layout.city_message_box_order_message_item);
    }

    private int newCount;

    public void setNewAndHitstory(int newCount){
        this.newCount=newCount;
        notifyDataSetChanged();
    }

    /**
     * Read status of the last entry that got a header, kept across addAll calls; -1 means none
     * yet, so a later page that continues the same status gets no new header.
     */
    int readType=-1;


    @Override
    protected void onBindData(EasyRVHolder holder, int position, MessageBoxOrderMessageListBean item) {

        TextView newMessageNumberTv=(TextView)holder.getView(R.id.newMessageNumberTv);
        if (item.isNeedHead==1){//最新头
            newMessageNumberTv.setText("最新消息 "+newCount+"条");
            newMessageNumberTv.setVisibility(View.VISIBLE);
        }else if (item.isNeedHead==2){//历史头
            newMessageNumberTv.setText("历史消息 ");
            newMessageNumberTv.setVisibility(View.VISIBLE);
        }else {//没有
            newMessageNumberTv.setVisibility(View.GONE);
        }

        ImageView iv=(ImageView)holder.getView(R.id.icon_iv);
        setImageSrc(iv,item.x2);
        holder.setText(R.id.name_tv,item.message_title);
        holder.setText(R.id.content_tv,item.message_body);
        holder.setText(R.id.date_tv," "+item.message_time);
    }

    @Override
    public boolean addAll(List<MessageBoxOrderMessageListBean> entities) {
        for (int i=0;i<entities.size();i++){
            // is_read must be an integer string, or parseInt throws. Example: statuses 0,0,1,1 on
            // a fresh adapter give header marks 1,0,2,0. Any status other than 0 or 1 gets no
            // header and leaves readType unchanged.
            if(readType!=Integer.parseInt(entities.get(i).is_read)&&entities.get(i).is_read.equals("0")){
                readType=0;
                entities.get(i).isNeedHead=1;

            }else  if(readType!=Integer.parseInt(entities.get(i).is_read)&&entities.get(i).is_read.equals("1")){
                readType=1;
                entities.get(i).isNeedHead=2;
            }else {
                entities.get(i).isNeedHead=0;
            }
        }
        return super.addAll(entities);
    }
}
