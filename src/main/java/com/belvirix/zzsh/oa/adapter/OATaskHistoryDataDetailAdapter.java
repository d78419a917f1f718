/*
 * Shows one completed task per row in a RecyclerView: the title, then the start and end times
 * formatted with one pattern and joined by a tilde. The row layout is handed to the base adapter
 * once, and onBindData fills each row from its bean.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.UserAchievementsDetailSonListBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 历史绩效详情: the month's completed tasks, each with title and time range.
 */
public class OATaskHistoryDataDetailAdapter extends RecyclerViewAdapter<UserAchievementsDetailSonListBean> {

    public OATaskHistoryDataDetailAdapter(Context context) {
        super(context, R.layout.oa_item_task_history_detail);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, UserAchievementsDetailSonListBean bean) {
        // A null or empty title becomes an empty string rather than null.
        holder.setText(R.id.item_title, TextUtils.isEmpty(bean.title) ? "" : bean.title);
        holder.setText(R.id.item_time, OATimeUtils.getTime(bean.startTime, "yyyy-MM-dd HH:mm")
                + " ~ " + OATimeUtils.getTime(bean.endTime, "yyyy-MM-dd HH:mm"));
    }
}
