/*
 * Lists a task's linked conditions as numbered lines built from each item's remark.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.OATaskRelationBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 任务详情的关联条件: one numbered line per condition, its remark (e.g. 发起周志3篇).
 */
public class OACompanyTaskDetailsAdapter extends RecyclerViewAdapter<OATaskRelationBean> {

    public OACompanyTaskDetailsAdapter(Context context) {
        super(context, R.layout.oa_item_task_relation);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, OATaskRelationBean item) {
        // Numbers start at 1 from the position: the first item with an empty remark shows "1.",
        // and a third item with remark X shows "3.X".
        holder.setText(R.id.item_text, (position + 1) + "." + (TextUtils.isEmpty(item.remark) ? "" : item.remark));
    }
}
