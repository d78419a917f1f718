/*
 * Renders permission entries as rows that show the entry name followed by "权限" and, for the ids in
 * the switch below, a left-hand icon. Rows are inflated once and reused through a ViewHolder
 * stored as the view's tag. The two section methods read the adapter's data source and parse each
 * bean's type string as an integer, so list positions can be matched to numeric sections.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;

public class OAPermissionNewAdapter extends BaseAbsAdapter<OAPermissionListBean> implements SectionIndexer {

	public OAPermissionNewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_permission, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.count = (TextView) convertView.findViewById(R.id.item_count);
			// The count view is hidden once, when the row is inflated, and nothing in this adapter
			// shows it again.
			viewHolder.count.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OAPermissionListBean bean = getItem(position);
		viewHolder.name.setText(bean.name + "权限");
		Drawable drawable = null;
		int path = 0;
		// Switching on a String throws NullPointerException when bean.id is null, so every bean
		// needs an id. Several ids share one icon; for example, "6" and "20" both pick
		// qiandao_icon. For an id with no case, path stays 0.
		switch (bean.id) {
			case "3":
				path = R.drawable.huamingce_icon;
				break;
			case "5":
				path = R.drawable.gonggao_icon;
				break;
			case "6":
			case "20":
				path = R.drawable.qiandao_icon;
				break;
			case "7":
				path = R.drawable.renwu_icon;
				break;
			case "9":
				path = R.drawable.huiyi_icon;
				break;
			case "10":
				path = R.drawable.xinwen_icon;
				break;
			case "11":
				path = R.drawable.zhidu_icon;
				break;
			case "14":
				path = R.drawable.toupiao_icon;
				break;
			case "15":
			case "22":
				path = R.drawable.qiantai_icon;
				break;
			case "16":
			case "21":
				path = R.drawable.shiye_icon;
				break;
			case "17":
			case "23":
				path = R.drawable.caiwu;
				break;
			case "18":
			case "24":
				path = R.drawable.cangku_guanliquan_icon;
				break;
			case "19":
			case "25":
				path = R.drawable.icon_crm;
				break;
			case "26":
			case "27":
				path = R.drawable.renshi_icon;
				break;
			case "28":
			case "29":
				path = R.drawable.permisson_shuju;
				break;
			case "30":
			case "31":
				path = R.drawable.permisson_caigou;
				break;
			case "32":
				path = R.drawable.rizhi;
				break;
			case "33":
				path = R.drawable.jobmanagement;
				break;
			case "34":
				path = R.drawable.permisson_archive;
				break;
			case "36":
				path = R.drawable.permisson_performance;
				break;
			case "37":
				path = R.drawable.permisson_salary;
				break;

		}
		// setCompoundDrawables draws a drawable at its current bounds, so the bounds are set first
		// to the drawable's minimum size. Without that step the icon would have no size. When path
		// is 0 this block is skipped and the compound drawable is not set on this bind.
		if (path != 0) {
			drawable = mContext.getResources().getDrawable(path);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			viewHolder.name.setCompoundDrawables(drawable, null, null, null);
		}
		return convertView;
	}

	@Override
	public Object[] getSections() {
		// Returning null gives the section indexer no section labels.
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans from the top and returns the first row whose type parses to section. The scan
		// stops with -1 at the first empty type, even if a later row matches: for types "2", "",
		// "5" and section 5 the result is -1. A non-numeric type makes Integer.valueOf throw
		// NumberFormatException.
		for (int i = 0; i < getCount(); i++) {
			String type = getDataSource().get(i).type;
			if (TextUtils.isEmpty(type)) {
				return -1;
			}
			int order = Integer.valueOf(type);
			if (order == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// position must be inside the data source. An empty or null type gives -1.
		String type = getDataSource().get(position).type;
		if (TextUtils.isEmpty(type)) {
			return -1;
		}
		return Integer.valueOf(type);
	}

	private class ViewHolder {

		private TextView name;
		private TextView count;

	}
}
