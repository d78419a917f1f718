/*
 * Shows event entries in a ListView with title, member name, content, formatted time, a latest
 * marker and the first picture, if there is one. Rows are recycled through a ViewHolder in the
 * view tag, so every field is written on each bind to overwrite the previous row's values.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAEventsListBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.GlideLoadUtils;

import java.util.List;

public class OAEventAdapter extends BaseAbsAdapter<OAEventsListBean> {

	public OAEventAdapter(Context context) {
		super(context);
	}
	
	private class ViewHolder {
		private ImageView image;
		private TextView title;
		private TextView name;
		private TextView time;
		private TextView content;
		private ImageView latest;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_oa_event, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.item_image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_title);
			viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.content = (TextView) convertView.findViewById(R.id.item_content);
			viewHolder.time = (TextView) convertView.findViewById(R.id.item_time);
			viewHolder.latest = (ImageView) convertView.findViewById(R.id.item_latest);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OAEventsListBean bean = getItem(position);
		String title = bean.title;
		// Null or empty text is written as "", so a reused row never keeps the old title; name and
		// content follow the same rule.
		viewHolder.title.setText(TextUtils.isEmpty(title) ? "" : title);
		String name = bean.member_name;
		viewHolder.name.setText(TextUtils.isEmpty(name) ? "" : name);
		String content = bean.content;
		viewHolder.content.setText(TextUtils.isEmpty(content) ? "" : content);
		
		String time = bean.time;
		// The raw time string goes to OATimeUtils.getTime without an emptiness check, with the
		// minute-level pattern "yyyy-MM-dd HH:mm".
		viewHolder.time.setText(OATimeUtils.getTime(time, "yyyy-MM-dd HH:mm"));
		// The marker shows only when is_new is 1. Otherwise it is INVISIBLE, which unlike GONE
		// still reserves its space in the row.
		viewHolder.latest.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.INVISIBLE);
		List<String> pic = bean.pic;
		// Only the first picture is used. A null or empty list hides the image view, so rows
		// without pictures take no image space.
		if(pic != null && pic.size() > 0) {
			viewHolder.image.setVisibility(View.VISIBLE);
			// Loads through GlideLoadUtils, passing the default head drawable along with the first
			// URL.
			GlideLoadUtils.LoadImage(mContext,pic.get(0),viewHolder.image,R.drawable.com_default_head_ic);
		}else {
			viewHolder.image.setVisibility(View.GONE);
		}
		return convertView;
	}
}
