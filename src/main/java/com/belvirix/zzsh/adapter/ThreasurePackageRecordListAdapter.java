/*
 * Renders each treasure-hunt record row as a circular avatar, a nickname, an amount suffixed with
 * "元" and a time, all read from DiscoverThreasureRecordBean.RpListBean. getView reuses a recycled
 * row when one is passed in and otherwise inflates a new one, caching its child views in a
 * ViewHolder stored as the view's tag.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.DiscoverThreasureRecordBean;

/**
 * 发现- 寻宝记录
 */
public class ThreasurePackageRecordListAdapter extends BaseAbsAdapter<DiscoverThreasureRecordBean.RpListBean> {

	public ThreasurePackageRecordListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row, so one is inflated and its child
		// lookups are cached once; later calls read them back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_threasure_record_list, null);
			holder.headicon = (ImageView) convertView.findViewById(R.id.people_head_icon);
			holder.name = (TextView) convertView.findViewById(R.id.people_name_tv);
			holder.time = (TextView) convertView.findViewById(R.id.people_time_tv);
			holder.tipstv= (TextView) convertView.findViewById(R.id.get_num_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		DiscoverThreasureRecordBean.RpListBean club = getItem(position);
		holder.name.setText(club.getNickname());
		// The amount is shown as plain string concatenation, so an amount of 5 displays as "5元".
		holder.tipstv.setText(club.getAmount()+"元");
		holder.time.setText(club.getTime());

		// Glide crops the avatar to a circle and shows the same default head image while loading
		// and when loading fails.
		Glide.with(mContext).load(club.getAvatar()).placeholder(R.drawable.com_default_head_ic).transform(
				new  GlideCircleTransform(mContext))
				.error(R.drawable.com_default_head_ic).into(holder.headicon);

		return convertView;
	}

	class ViewHolder {
		private ImageView headicon;// 头像
		/**
		 * tipstv holds the amount text set in getView.
		 */
		private TextView name, time,tipstv;// 昵称,时间
	}

}
