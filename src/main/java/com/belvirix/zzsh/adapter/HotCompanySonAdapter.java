/*
 * Binds each hot-hiring job into a numbered row showing its name, an education requirement and a
 * salary text taken from whichever salary fields the item carries.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.HPHJobBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 爆纲热点-热招职位
 */
public class HotCompanySonAdapter extends RecyclerViewAdapter<HPHJobBean> {
    public HotCompanySonAdapter(Context mContext) {
        super(mContext, R.layout.litem_hot_conpany_son);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, HPHJobBean item) {
        // Numbering is one-based, so position 0 shows as "1." before the name.
        holder.setText(R.id.jobNameTv, (position + 1) + "." + item.name);
        if (TextUtils.isEmpty(item.eduName)) {
            holder.setText(R.id.requestTv, "不限");
        } else {
            holder.setText(R.id.requestTv, item.eduName);
        }
        // A range needs both bounds, e.g. "3000" and "5000" give "3000-5000"; otherwise salaryName
        // is used, then the fixed fallback.
        if (!TextUtils.isEmpty(item.maxsalary) && !TextUtils.isEmpty(item.minsalary)) {
            holder.setText(R.id.salaryRangeTv, item.minsalary + "-" + item.maxsalary);
        } else if (!TextUtils.isEmpty(item.salaryName)) {
            holder.setText(R.id.salaryRangeTv, item.salaryName);
        } else {
            holder.setText(R.id.salaryRangeTv, "面议");
        }
    }
}
