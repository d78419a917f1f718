/*
 * Binds each interview-member row to its layout, recycling rows through a ViewHolder kept in the
 * view tag. Each row shows name, time, a status label and a circular avatar. The label comes first
 * from is_normal and otherwise from status.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.IntenviewMemberListBean;

public class MemberInterviewListAdapter extends BaseAbsAdapter<IntenviewMemberListBean> {

	/**
	 * Written only by setempty; getView reads it nowhere.
	 */
	private boolean isempty;

	public MemberInterviewListAdapter(Context cxt) {
		super(cxt);
	}

	public void setempty(boolean isempty) {
		this.isempty = isempty;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its views looked up once, then stored as the tag; a recycled
		// row just reads the holder back from its tag.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_memeber_interview, null);

			holder.headicon = (ImageView) convertView
					.findViewById(R.id.people_head_icon);

			holder.name = (TextView) convertView.findViewById(R.id.people_name_tv);

			holder.status = (TextView) convertView.findViewById(R.id.member_status_tv);

			holder.time = (TextView) convertView.findViewById(R.id.people_time_tv);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IntenviewMemberListBean data = getItem(position);

		holder.name.setText(data.getName());
		holder.time.setText(data.getDkdt());
		// is_normal "9" takes priority and shows the outing sign-in label whatever status is;
		// otherwise status "1" means working and any other value means resting.
		if (data.getIs_normal().equals("9")) {
			holder.status.setText("外出签到");
		} else {
			holder.status.setText(data.getStatus().equals("1") ? "工作中" : "休息中");
		}

		// The default head image serves as both placeholder while loading and fallback on error,
		// and the circle transform crops whichever image ends up shown.
		Glide.with(mContext).load(data.getAvatar())
				.placeholder(R.drawable.com_default_head_ic)
				.transform(new GlideCircleTransform(mContext))
				.error(R.drawable.com_default_head_ic).into(holder.headicon);

		return convertView;
	}

	class ViewHolder {
		private ImageView headicon;
		private TextView name;
		private TextView status;
		private TextView time;
	}

}
