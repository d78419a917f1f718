/*
 * Shows hot companies as fixed-size cards, each with logo, name, a count of open jobs and a nested
 * list of at most three of those jobs.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.utils.ScreenUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.HotCompanyBean;
import com.belvirix.zzsh.utils.SizeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class HotCompanyAdapter extends RecyclerViewAdapter<HotCompanyBean> {
    public HotCompanyAdapter(Context context) {
        super(context, R.layout.litem_hot_company);
    }
    
    @Override
    protected void onBindData(EasyRVHolder holder, int position, HotCompanyBean item) {
        // Card width is screen width minus 40dp, height 158dp, with 5dp margins; on a 1080 px wide
        // screen where 40dp is 120 px, a card is 960 px wide.
        int width = ScreenUtil.getInstance().getScreenWidth() - SizeUtils.dp2px(mContext, 40);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, SizeUtils.dp2px(mContext, 158));
        params.setMargins(SizeUtils.dp2px(mContext, 5), SizeUtils.dp2px(mContext, 5), SizeUtils.dp2px(mContext, 5), SizeUtils.dp2px(mContext, 5));
        LinearLayout llItem = holder.getView(R.id.llItem);
        llItem.setLayoutParams(params);
        setHeadSrc(holder, R.id.companyHeadIv, item.logo);
        //显示名称
        holder.setText(R.id.companyNameEdt, item.storeName);
        // The label uses the full jobList size while at most three jobs are listed: 5 jobs show
        // "热招岗位 5" and three rows. jobList must be non-null.
        int count = item.jobList.size();
        holder.setText(R.id.jobNumberTv, "热招岗位 " + count);
        //设置显示岗位
        RecyclerView jobRv = holder.getView(R.id.jobRv);
        
        // Vertical scrolling is turned off so the nested list does not scroll inside the outer
        // list; a new layout manager and child adapter are made on every bind.
        jobRv.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        HotCompanySonAdapter jobAdapter = new HotCompanySonAdapter(mContext);
        if (count > 3) {
            jobAdapter.addAll(item.jobList.subList(0, 3));
        } else {
            jobAdapter.addAll(item.jobList);
        }
        jobRv.setAdapter(jobAdapter);
        TextView lookAllJobTv = holder.getView(R.id.lookAllJobTv);
        lookAllJobTv.setVisibility(View.VISIBLE);
    }
}
