/*
 * Shows permission entries with a checkbox and a remotely loaded image, and lets the user toggle
 * an entry by tapping its row. The selection is stored on each bean's isselect flag, so
 * getSelectdata can later collect the checked beans straight from the data source. Each toggle
 * informs the optional listener and redraws the list. Section lookup parses each bean's type
 * string as an integer.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class OAPermissionOfficeAdapter extends BaseAbsAdapter<OAPermissionListBean> implements SectionIndexer {

	private oncheckchangelistener mcklister;

	public boolean isSelf = false;
	public boolean isKernel = false;
	private List<OAPermissionListBean> selectdata;

	public void setMcklister(oncheckchangelistener mcklister) {
		this.mcklister = mcklister;
	}

	public void setSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}

	public void setisKernel(boolean isKernel) {
		this.isKernel = isKernel;
	}

	public OAPermissionOfficeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_permission_office, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.check = (CheckBox) convertView.findViewById(R.id.item_select_ck);
			viewHolder.permissionImg = (ImageView) convertView.findViewById(R.id.permissionImg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final OAPermissionListBean bean = getItem(position);
		viewHolder.name.setText(bean.name + "权限");
		// The checkbox is restored from the bean on every bind, because a reused row would
		// otherwise keep the previous item's state.
		viewHolder.check.setChecked(bean.isselect);
		// This final copy lets the anonymous click listener reach this row's holder.
		final ViewHolder holderCopy = viewHolder;
		// The click listener is replaced on every bind, so a reused row toggles the bean it now
		// shows rather than one from an earlier bind.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bean.isselect = !bean.isselect;
				holderCopy.check.setChecked(bean.isselect);
				if (mcklister != null) {
					mcklister.onchackchange(bean.isselect);
				}
				// The whole list is redrawn after each toggle, so every row matches its bean's
				// flag.
				OAPermissionOfficeAdapter.this.notifyDataSetChanged();
			}
		});
		GlideUtil.loadImg(mContext, bean.logo_img, viewHolder.permissionImg);

		return convertView;
	}

	private class ViewHolder {

		private TextView name;
		private CheckBox check;
		private ImageView permissionImg;

	}

	/**
	 * Builds a new list on each call, in data-source order, and overwrites the selectdata field
	 * with it. The list is empty when no bean is selected.
	 */
	public List<OAPermissionListBean> getSelectdata() {
		selectdata = new ArrayList<OAPermissionListBean>();
		for (OAPermissionListBean bean : mDataSource) {
			if (bean.isselect) {
				selectdata.add(bean);
			}
		}
		return selectdata;
	}

	public interface oncheckchangelistener {
		void onchackchange(boolean b);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans from the top and returns the first row whose type parses to section. It stops with
		// -1 at the first empty type, and a non-numeric type throws NumberFormatException.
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
		// An empty or null type gives -1; otherwise the result is the parsed type.
		String type = getDataSource().get(position).type;
		if (TextUtils.isEmpty(type)) {
			return -1;
		}
		return Integer.valueOf(type);
	}

}
