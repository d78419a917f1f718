/*
 * Lists departments in a ListView by title, and the mode given to setSelect picks the right-hand
 * control. Mode 0 shows a checkbox holding each bean's state, mode 1 an arrow, mode 2 neither.
 * Rows are reused through a ViewHolder kept in the view tag. The mode is read while a row is
 * bound, so a call to setSelect only changes rows bound after it.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OADepartmentListBean;

public class OADepartmentAdapter  extends BaseAbsAdapter<OADepartmentListBean> {
	
	/**
	 * Defaults to 0, the checkbox mode.
	 */
	private int visible = 0;

	public OADepartmentAdapter(Context context) {
		super(context);
	}
	
	/**
	 *  0.右边单选按钮显示，右边箭头隐藏
	 *  1.只显示右边箭头	
	 *  2.只显示文字
	 */
	public void setSelect(int visible) {
		this.visible = visible;
	}
	
	private class ViewHolder {
		private TextView name;
		private ImageView arrow;
		private CheckBox select;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_manage, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.arrow = (ImageView) convertView.findViewById(R.id.item_arrow);
			viewHolder.select = (CheckBox) convertView.findViewById(R.id.item_select);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OADepartmentListBean bean = getItem(position);
		viewHolder.name.setText(bean.title);
		
		// A mode other than 0, 1 or 2 leaves both controls as the inflated or recycled row had
		// them.
		switch (visible) {
		case 0:
			viewHolder.select.setVisibility(View.VISIBLE);
			viewHolder.arrow.setVisibility(View.GONE);
			// The checkbox state is refreshed only in mode 0. In modes 1 and 2 the checkbox is
			// hidden, so its stale state is never seen.
			viewHolder.select.setChecked(bean.state);
			break;
		case 1:
			viewHolder.select.setVisibility(View.GONE);
			viewHolder.arrow.setVisibility(View.VISIBLE);
			break;
		case 2:
			viewHolder.select.setVisibility(View.GONE);
			viewHolder.arrow.setVisibility(View.GONE);
			break;
		}
		return convertView;
	}


}
