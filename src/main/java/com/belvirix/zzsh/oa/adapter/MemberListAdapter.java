/*
 * Fills each member-list row with avatar, name and department, reusing rows through a tagged
 * ViewHolder. Tapping the avatar opens that member's personal page with the member id as an intent
 * extra. The department view doubles as a coloured badge whose text and background depend on
 * whether a department is set.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.utils.IntentConfig;

public class MemberListAdapter extends BaseAbsAdapter<OAMemberListBean> {

	public MemberListAdapter(Context cxt) {
		super(cxt);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Views are looked up only when a row is first inflated; recycled rows get the holder from
		// their tag, so every field must be rebound below.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_member_list, null);

			holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);

			holder.name = (TextView) convertView.findViewById(R.id.item_name);

			holder.department = (TextView) convertView.findViewById(R.id.item_department);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final OAMemberListBean bean = getItem(position);

		OAImageLoader.displayImage(bean.avatar, holder.avatar);

		// An empty or null name becomes "" so a recycled row never keeps the previous member's
		// name.
		holder.name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
		// Both branches set text and background, so a reused row flips correctly between the gray
		// unassigned badge and the blue department badge.
		if (TextUtils.isEmpty(bean.department_title)) {
			holder.department.setText("未分配");
			holder.department.setBackgroundResource(R.drawable.oa_btn_deepgray_normal);
		} else {
			holder.department.setText(bean.department_title);
			holder.department.setBackgroundResource(R.drawable.oa_btn_blue_normal);
		}
		// A new listener is attached on every bind; the final bean it captures makes the click
		// open the member currently shown, not one from an earlier binding of this row.
		holder.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(mContext, PersonalMainPageAcivity.class);
				mainIntent.putExtra(IntentConfig.MEMBER_ID, bean.id);
				mContext.startActivity(mainIntent);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		private ImageView avatar;// 头像
		private TextView name;
		private TextView department;// 部门
	}
}
