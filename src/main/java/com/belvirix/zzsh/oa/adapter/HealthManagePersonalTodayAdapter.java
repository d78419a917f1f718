/*
 * Binds today's records for the signed-in user. Each row shows which declaration it is, the record
 * time as hour and minute, and the reading. It also shows a name and mobile number, which come
 * from the stored user info rather than from the record, so every row shows the same person.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.HealthRecordBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class HealthManagePersonalTodayAdapter extends RecyclerViewAdapter<HealthRecordBean.RecordInfoBean> {

    public HealthManagePersonalTodayAdapter(Context context) {
        super(context, R.layout.litem_health_manage_personal_today);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, HealthRecordBean.RecordInfoBean recordInfoBean) {
        // Types other than 1 or 2 set no label, so positionTipTv keeps its previous text.
        if (recordInfoBean.type == 1) {
            holder.setText(R.id.positionTipTv, "第1次申报");
        } else if (recordInfoBean.type == 2) {
            holder.setText(R.id.positionTipTv, "第2次申报");
        }

        holder.setText(R.id.timeTv, TimeUtil.long2HourMin(recordInfoBean.recordTime));
        holder.setText(R.id.userNameTv, DaoSharedPreferences.getInstance().getUserInfo().name);
        holder.setText(R.id.mobilePhoneTv, DaoSharedPreferences.getInstance().getUserInfo().mobile);

        // Zero or negative readings count as not declared. For example, 36.8 shows as "36.8",
        // while 0 shows 未申报.
        if (recordInfoBean.healthRecord > 0) {
            holder.setText(R.id.temperatureTv, recordInfoBean.healthRecord + "");
        } else {
            holder.setText(R.id.temperatureTv, "未申报");
        }
    }

}
