/*
 * Shows each group as a contact-style row with its logo and name, reusing row views through a
 * ViewHolder kept in the view tag; one ImageLoader per adapter loads every logo.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Group;

public class GroupListAdapter extends BaseAbsAdapter<Group> {
	private ImageLoader mImageLoader;
	public GroupListAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Group group = getItem(position);
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.communication_contact_item,
					null);
			viewHolder.nameTv = (TextView) convertView
					.findViewById(R.id.contactitem_nick);
			viewHolder.picIv = (ImageView) convertView
					.findViewById(R.id.contactitem_avatar_iv);
			viewHolder.cateTv = (TextView) convertView
					.findViewById(R.id.contactitem_catalog);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The default head is set first so a recycled row shows it, not the previous group's logo,
		// until DisplayImage replaces it.
		viewHolder.picIv.setImageResource(R.drawable.com_default_head_ic);
		mImageLoader.DisplayImage(group.group_logo,  viewHolder.picIv,null, false,true);
		viewHolder.nameTv.setText(group.group_name);
		// The catalog header in the shared contact layout is hidden for every group row.
		viewHolder.cateTv.setVisibility(View.GONE);

		return convertView;
	}

	private class ViewHolder {
		TextView cateTv;
		TextView nameTv;
		ImageView picIv;
	}
}
