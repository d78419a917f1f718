/*
 * Lists local files, each row showing a check mark, a type icon, the name, a formatted size and
 * the last-modified time. Like OAFileListAdapter, it stores the caller's list, treats a null list
 * as empty and reuses rows via a ViewHolder tag. Unlike it, there is no folder half: every entry
 * is drawn as a file.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAFileBean;
import com.belvirix.zzsh.oa.util.FileHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OAFileMyAdapter extends BaseAdapter {
	
	/**
	 * The caller's list, kept as given. A null list reads as zero rows in getCount.
	 */
	private List<OAFileBean> data;
	private LayoutInflater mInflater;

	public OAFileMyAdapter(Context context,List<OAFileBean> data) {
		this.data = data;
		this.mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public OAFileBean getItem(int position) {
		// May return null for a null entry. getView binds only non-null beans.
		return data.get(position) == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.oa_item_file_my, null);
			viewHolder = new ViewHolder();
			viewHolder.checked = (ImageView) convertView.findViewById(R.id.item_checked);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			viewHolder.name =(TextView) convertView.findViewById(R.id.item_name);
			viewHolder.size =(TextView) convertView.findViewById(R.id.item_size);
			viewHolder.date =(TextView) convertView.findViewById(R.id.item_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OAFileBean bean = getItem(position);
		if (bean != null) {
			// Green for a checked file, gray otherwise. Both branches run on each bind, so a
			// recycled row shows the right state.
			if (bean.checked) {
				viewHolder.checked.setImageResource(R.drawable.oa_select_green);
			} else {
				viewHolder.checked.setImageResource(R.drawable.oa_select_gray);
			}
			String name = bean.file.getName();
			// Same suffix rule as the file list: "a.txt" gives "txt", and a name with no dot is
			// passed whole.
			String suffix = name.substring(name.lastIndexOf(".") + 1, name.length());
			int image = FileHelper.getImageBySuffix(suffix);
			viewHolder.icon.setImageResource(image);
			viewHolder.name.setText(name);
			// File.length() in bytes is turned into display text by FileHelper.FormetFileSize.
			viewHolder.size.setText(FileHelper.FormetFileSize(bean.file.length()));
			
			Date d = new Date(bean.file.lastModified());
			// lastModified milliseconds are shown as two-digit month, day, hour and minute with no
			// year, in the default locale. A new formatter is built on every bind.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault());
			viewHolder.date.setText(sdf.format(d));
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView checked;
		private ImageView icon;
		private TextView name;
		private TextView size;
		private TextView date;
	}
}
