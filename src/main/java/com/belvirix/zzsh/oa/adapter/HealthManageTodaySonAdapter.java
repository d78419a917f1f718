/*
 * Binds member rows that show the name with the nickname and up to two temperature declarations.
 * Records are placed purely by list order, with no check of their type: index 0 always fills the
 * first-declaration row and index 1 the second. Each row's text goes through
 * setHealthyRecordColor, which writes the text and picks red or the normal colour from the
 * reading.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.GetHealthTodayTotalBean;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class HealthManageTodaySonAdapter extends RecyclerViewAdapter<GetHealthTodayTotalBean> {

	public HealthManageTodaySonAdapter(Context context) {
		super(context, R.layout.litem_health_manage_today_son);
	}

	@Override
	protected void onBindData(EasyRVHolder holder, int position, GetHealthTodayTotalBean getHealthTodayTotalBean) {
		holder.setText(R.id.userNameTv, getHealthTodayTotalBean.member.name + "(" + getHealthTodayTotalBean.member.nickname + ")");

		TextView temperatureTv1 = holder.getView(R.id.temperatureTv1);
		TextView temperatureTv2 = holder.getView(R.id.temperatureTv2);

		// Readings of 0 or less show 未申报 but are still passed to setHealthyRecordColor, which
		// leaves them in the normal colour.
		if (getHealthTodayTotalBean.healthyRecordList.size() == 2) {
			holder.setText(R.id.dataTimeTv1, TimeUtil.long2HourMin(getHealthTodayTotalBean.healthyRecordList.get(0).addTime));
			holder.setText(R.id.dataTimeTv2, TimeUtil.long2HourMin(getHealthTodayTotalBean.healthyRecordList.get(1).addTime));

			setHealthyRecordColor(temperatureTv1, getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord,
					"第一次申报体温：" + (getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord > 0 ? getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord : "未申报"));

			setHealthyRecordColor(temperatureTv2, getHealthTodayTotalBean.healthyRecordList.get(1).healthRecord,
					"第二次申报体温：" + (getHealthTodayTotalBean.healthyRecordList.get(1).healthRecord > 0 ? getHealthTodayTotalBean.healthyRecordList.get(1).healthRecord : "未申报"));
		} else if (getHealthTodayTotalBean.healthyRecordList.size() == 1) {
			setHealthyRecordColor(temperatureTv1, getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord,
					"第一次申报体温：" + (getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord > 0 ? getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord : "未申报"));

			holder.setText(R.id.dataTimeTv1, TimeUtil.long2HourMin(getHealthTodayTotalBean.healthyRecordList.get(0).addTime));
			setHealthyRecordColor(temperatureTv2, 0, "第二次申报体温：未申报");
			holder.setText(R.id.dataTimeTv2, "");
		} else if (getHealthTodayTotalBean.healthyRecordList.isEmpty()) {
			setHealthyRecordColor(temperatureTv1, 0, "第一次申报体温：未申报");
			holder.setText(R.id.dataTimeTv1, "");
			setHealthyRecordColor(temperatureTv2, 0, "第二次申报体温：未申报");
			holder.setText(R.id.dataTimeTv2, "");
		}
	}

	/**
	 * Red only when the reading is strictly above 37.2: 38.0 is red, while 37.2 and the 0 used for
	 * empty rows are not.
	 */
	private void setHealthyRecordColor(TextView temperatureTv, double healthRecord, String content) {
		temperatureTv.setText(content);

		if (healthRecord > 37.2) {
			temperatureTv.setTextColor(mContext.getResources().getColor(R.color.cart_red));
		} else {
			temperatureTv.setTextColor(mContext.getResources().getColor(R.color.font1));
		}
	}

}
