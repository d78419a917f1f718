/*
 * Lists policy entries with a 1-based index, a title, a date, an optional drag handle, a "new"
 * marker and a delete checkbox. Three mode flags, set through the setters, decide which of these
 * views are shown; a setter does not refresh the list, so the caller must. Checking a box writes
 * to the bean's isCheck flag, and getDeleteId later joins the ids of the checked beans.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAPolicyListBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

import java.util.List;

public class OAPolicyAdapter extends BaseAbsAdapter<OAPolicyListBean> {

	private boolean isDrag = false;
	private boolean isLatest = true;
	private boolean isDelete = false;

	private List<OAPolicyListBean> deleteList;

	public OAPolicyAdapter(Context context) {
		super(context);
	}

	public void setDrag(boolean isDrag) {
		this.isDrag = isDrag;
	}

	public boolean getDrag() {
		return isDrag;
	}

	public void setLatest(boolean isLatest) {
		this.isLatest = isLatest;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public boolean isDelete() {
		return isDelete;
	}

	/**
	 * Joins the ids of checked beans, each followed by a comma. For example, checked ids 3 and 7
	 * give "3,7,". A null or empty source, or no checked beans, gives "".
	 */
	public String getDeleteId() {
		StringBuilder sb = new StringBuilder();
		if (mDataSource != null && mDataSource.size() > 0) {
			for (OAPolicyListBean bean : mDataSource) {
				if (bean.isCheck) {
					sb.append(bean.id);
					sb.append(",");
				}
			}
		}
		return sb.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no state from a
		// reused row carries into another position.
		ViewHolder viewHolder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.oa_item_policy, null);
		viewHolder.index = (TextView) convertView.findViewById(R.id.item_index);
		viewHolder.text = (TextView) convertView.findViewById(R.id.item_text);
		viewHolder.time = (TextView) convertView.findViewById(R.id.item_time);
		viewHolder.drag = (ImageView) convertView.findViewById(R.id.item_drag);
		viewHolder.latest = (ImageView) convertView.findViewById(R.id.item_latest);
		viewHolder.selectck = (CheckBox) convertView.findViewById(R.id.item_select_ck);
		convertView.setTag(viewHolder);
		OAPolicyListBean bean = getItem(position);
		// The index is position + 1, so the numbering follows the current list order.
		viewHolder.index.setText(String.valueOf(position + 1));
		viewHolder.text.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
		viewHolder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));
		viewHolder.drag.setVisibility(isDrag ? View.VISIBLE : View.GONE);
		// In latest mode, rows that are not new use INVISIBLE, which keeps the marker's space so
		// rows line up. Outside latest mode the marker is GONE.
		if (isLatest) {
			if (bean.is_new == 1) {
				viewHolder.latest.setVisibility(View.VISIBLE);
			} else {
				viewHolder.latest.setVisibility(View.INVISIBLE);
			}
		} else {
			viewHolder.latest.setVisibility(View.GONE);
		}
		viewHolder.selectck.setVisibility(isDelete ? View.VISIBLE : View.GONE);
		// The checkbox and the date switch places: delete mode shows the checkbox and hides the
		// date.
		viewHolder.time.setVisibility(isDelete ? View.GONE : View.VISIBLE);
		// The checked state is set before the listener is attached, so restoring it does not call
		// the listener.
		viewHolder.selectck.setChecked(bean.isCheck);
		viewHolder.selectck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Keeps the bean's flag matched to the checkbox, which is what getDeleteId reads.
				bean.isCheck = isChecked;
			}
		});
		return convertView;
	}

	private class ViewHolder {

		private TextView index;
		private TextView text;
		private TextView time;
		private ImageView drag;
		private ImageView latest;
		private CheckBox selectck;

	}
}
