/*
 * Fills a popup menu list in which each label from the data source is paired, by position, with
 * one of three fixed icons. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;

import java.util.ArrayList;
import java.util.List;

public class OAFinacePopAdapter extends BaseAbsAdapter<String> {
	/**
	 * Icons are looked up by row position, in the order they are appended below.
	 */
	private List<Integer> mIcons = new ArrayList<Integer>();

	public OAFinacePopAdapter(Context context) {
		super(context);
	}

	private class ViewHolder {
		private ImageView itemImg;
		private TextView itemTv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_text4, null);
			viewHolder.itemImg = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.itemTv = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		List<String> dataSource = getDataSource();

		// The three drawables are appended on every bind. Appends only go to the end, so indexes
		// 0, 1 and 2 always hold them in this order, and rows 0 to 2 get the first, second and
		// third icon.
		mIcons.add(R.drawable.tianjiashouru_icon);
		mIcons.add(R.drawable.tianjiazhichu_icon);
		mIcons.add(R.drawable.tianjiabaobiao_icon);

		viewHolder.itemImg.setImageResource(mIcons.get(position));
		// The label comes from the adapter's data list at the same position as the icon.
		viewHolder.itemTv.setText(dataSource.get(position));
		return convertView;
	}
}
