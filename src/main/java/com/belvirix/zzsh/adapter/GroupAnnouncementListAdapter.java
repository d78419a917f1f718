/*
 * Adapts a list of group announcements to single-line rows, reusing inflated views through a
 * ViewHolder kept in the view tag.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.GroupAnnouncementBean;

public class GroupAnnouncementListAdapter extends BaseAbsAdapter<GroupAnnouncementBean> {

	public GroupAnnouncementListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GroupAnnouncementBean announcement = getItem(position);
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.group_announcement_item,
					null);
			viewHolder.announcementNameTv = (TextView) convertView
					.findViewById(R.id.announcement_name_tv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A null item returns the view as is, so a recycled row keeps whatever text it showed
		// before.
		if (announcement == null) {
			return convertView;
		}
		// Non-empty content gets a leading full-width space as an indent; null or empty content
		// shows an empty string.
		String name = TextUtils.isEmpty(announcement.content) ? ""
				: ("　" + announcement.content);
		viewHolder.announcementNameTv.setText(name);

		return convertView;
	}

	private class ViewHolder {
		private TextView announcementNameTv;
	}
}
