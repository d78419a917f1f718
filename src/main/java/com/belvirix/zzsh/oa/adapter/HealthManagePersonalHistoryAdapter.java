/*
 * Binds one person's temperature records into recycler rows. Each row shows the reading, the
 * record time formatted by TimeUtil as month, day, hour and minute, and a bottom divider whose
 * visibility follows the record's underline flag.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.GetHealthMouthRecordBean;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class HealthManagePersonalHistoryAdapter extends RecyclerViewAdapter<GetHealthMouthRecordBean> {

	public HealthManagePersonalHistoryAdapter(Context context) {
		super(context, R.layout.litem_health_manage_personal_histiry);
	}

	@Override
	protected void onBindData(EasyRVHolder holder, int position, GetHealthMouthRecordBean getHealthMouthRecordBean) {
		TextView  temperatureTv = holder.getView(R.id.temperatureTv);
		// A reading of exactly 0.0 means nothing was reported; this branch shows the text
		// in the normal colour.
		if (getHealthMouthRecordBean.healthRecord == 0.0) {
			temperatureTv.setTextColor(mContext.getResources().getColor(R.color.font1));
			temperatureTv.setText("体温：未填报");
		} else {
			// Only readings strictly above 37.2 turn red: 37.3 is red, while 37.2 itself stays in
			// the normal colour.
			if (getHealthMouthRecordBean.healthRecord > 37.2) {
				temperatureTv.setTextColor(mContext.getResources().getColor(R.color.cart_red));
			} else {
				temperatureTv.setTextColor(mContext.getResources().getColor(R.color.font1));
			}
			// The double is appended unchanged, so a reading of 36.5 shows as 体温：36.5.
			temperatureTv.setText("体温：" + getHealthMouthRecordBean.healthRecord);
		}

		holder.setText(R.id.dataTimeTv, TimeUtil.long2MonthDayHourMin(getHealthMouthRecordBean.addTime));

		// Visibility is set in both branches because a recycled row may still carry the divider
		// state of an earlier record.
		if (getHealthMouthRecordBean.underline == 1) {
			holder.getView(R.id.buttomLine).setVisibility(View.VISIBLE);
		} else {
			holder.getView(R.id.buttomLine).setVisibility(View.GONE);
		}
	}

}
