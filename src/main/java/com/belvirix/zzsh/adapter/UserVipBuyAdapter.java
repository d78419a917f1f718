/*
 * Shows VIP purchase options as a list of text rows and tracks one selected position. The row at
 * the selected position is drawn disabled so its layout can style it differently from the others,
 * and setSelected redraws every row when the choice changes.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Buy;

/**
 * 描述：VIP购买
 */
public class UserVipBuyAdapter extends BaseAbsAdapter<Buy> {

	/**
	 * Starts at 0, so the first option counts as selected before any call to setSelected.
	 */
	private int mSlectedPosition = 0;

	public UserVipBuyAdapter(Context context) {
		super(context);
	}

	// 设置
	public void setSelected(int position) {
		// Any int is accepted; a position with no matching row leaves every row enabled.
		mSlectedPosition = position;
		notifyDataSetChanged();
	}

	// 获取
	public int getSelected() {
		return mSlectedPosition;
	}

	// 得到条目的view
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.user_vip_buy_item, null);
			holder.payTv = (TextView) convertView.findViewById(R.id.pay_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Buy brand = getItem(position);
		holder.payTv.setText(brand.goods_name);
		// Only the selected row is disabled; for example, with position 2 selected, rows 0, 1 and
		// 3 stay enabled.
		holder.payTv.setEnabled(mSlectedPosition != position);

		return convertView;
	}

	private class ViewHolder {

		public TextView payTv;

	}
}
