/*
 * Shows events as ListView rows: a rounded image of the first picture, title, content and a date.
 * It uses the same bean as OAEventAdapter but leaves out author and latest marker and shows only
 * the day. Rows are recycled through a ViewHolder in the view tag, and each bind resets the image
 * and all three texts so nothing from a former row survives.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAEventsListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.RoundRectImageView;

public class OAEventsAdapter extends BaseAbsAdapter<OAEventsListBean> {

	public OAEventsAdapter(Context context) {
		super(context);
	}
	
	private class ViewHolder {
		private RoundRectImageView image;
		private TextView title;
		private TextView time;
		private TextView content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_events, null);
			viewHolder.image = (RoundRectImageView) convertView.findViewById(R.id.item_image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.item_time);
			viewHolder.content = (TextView) convertView.findViewById(R.id.item_content);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OAEventsListBean bean = getItem(position);
		// The first picture is shown; without any picture the image is cleared.
		if(bean.pic != null && !bean.pic.isEmpty()) {
			// OAImageLoader draws the first picture into the rounded view.
			OAImageLoader.displayImage(bean.pic.get(0),viewHolder.image);
		}else {
			// Clearing the drawable rather than hiding the view keeps the image space, so rows
			// without pictures keep the same layout.
			viewHolder.image.setImageDrawable(null);
		}
		
		String title = bean.title;
		// Null or empty title and content are written as "" to overwrite recycled text.
		viewHolder.title.setText(TextUtils.isEmpty(title) ? "" : title);
		
		String content = bean.content;
		viewHolder.content.setText(TextUtils.isEmpty(content) ? "" : content);
		
		String time = bean.time;
		// With a null or empty time the text is cleared.
		if(!TextUtils.isEmpty(time)) {
			// Only the day is shown, through the pattern "yyyy-MM-dd".
			viewHolder.time.setText(OATimeUtils.getTime(time,"yyyy-MM-dd"));
		}else {
			viewHolder.time.setText("");
		}
		return convertView;
	}

}
