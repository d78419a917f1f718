/*
 * Binds work messages into a RecyclerView list and places a section header above the first unread
 * message and above the first read one. addAll marks each incoming item with isNeedHead before
 * handing the batch to the parent adapter, and onBindData turns that mark into header text, using
 * newCount as the unread total.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.WorkMessageBoxBean;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class OAWorkMessageBoxAdapter extends RecyclerViewAdapter<WorkMessageBoxBean> {
    /**
     * 根据消息体里面的read字段,去判断显示哪个头部
     */
    int readType = -1;
    /**
     * 最新消息
     */
    private int newCount;

    public OAWorkMessageBoxAdapter(Context context) {
        super(context, R.layout.litem_oa_work_message_box);
    }

    /**
     * Sets the number shown in the latest-messages header, so it should be called before rows are
     * bound.
     */
    public void setNewAndHitstory(int newCount) {
        this.newCount = newCount;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, WorkMessageBoxBean workMessageBoxBean) {
        TextView newMessage = (TextView) holder.getView(R.id.newMessageNumberTv);
        // A mark of 1 shows the latest header with the count, 2 shows the history header, and 0
        // hides the header view on a recycled row.
        if (workMessageBoxBean.isNeedHead == 1) {
            newMessage.setText("最新消息 " + newCount + "条");
            newMessage.setVisibility(View.VISIBLE);
        } else if (workMessageBoxBean.isNeedHead == 2) {
            newMessage.setText("历史消息 ");
            newMessage.setVisibility(View.VISIBLE);
        } else {
            newMessage.setVisibility(View.GONE);
        }
        holder.setText(R.id.title, workMessageBoxBean.title);
        holder.setText(R.id.ownerTv, "相关公司：" + workMessageBoxBean.company_name);
        holder.setText(R.id.dateTv, TimeUtil.getDateLine2Min(workMessageBoxBean.time));
        holder.setText(R.id.nameTv, workMessageBoxBean.body);
    }

    @Override
    public boolean addAll(List<WorkMessageBoxBean> items) {
        for (int i = 0; i < items.size(); i++) {
            if (readType != Integer.parseInt(items.get(i).read) && items.get(i).read.equals("0")) {//最新
                readType = 0;
                items.get(i).isNeedHead = 1;
            } else if (readType != Integer.parseInt(items.get(i).read) && items.get(i).read.equals("1")) {//历史
                readType = 1;
                items.get(i).isNeedHead = 2;
            } else {
                items.get(i).isNeedHead = 0;
            }
        }
        return super.addAll(items);
    }
}
