package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.OAApproverStatisticalBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 审批统计排行: rank, avatar, name and the number of approvals handled.
 */
public class OAApproverStatisticalAdapter extends RecyclerViewAdapter<OAApproverStatisticalBean.RankListBean> {

    public OAApproverStatisticalAdapter(Context context) {
        super(context, R.layout.oa_item_rank);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, OAApproverStatisticalBean.RankListBean item) {
        // Ranks follow the adapter position, so they keep counting across loaded pages.
        holder.setText(R.id.item_rank, String.valueOf(position + 1));
        setHeadSrc(holder, R.id.item_avatar, item.avatar);
        holder.setText(R.id.item_name, TextUtils.isEmpty(item.member_name) ? "" : item.member_name);
        holder.setText(R.id.item_count, (TextUtils.isEmpty(item.num) ? "0" : item.num) + "个");
    }
}
