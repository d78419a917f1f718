/*
 * Binds policy members into the base avatar adapter's holder: it hides the arrow and delete
 * controls, then shows the member's name and avatar. Tapping the avatar starts
 * PersonalMainPageAcivity with the member's id under IntentConfig.MEMBER_ID.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.oa.bean.OAPolicyDetailsBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.utils.IntentConfig;

import java.util.ArrayList;

public class OAPolicyAvatarAdapter extends OABaseAvatarAdapter<OAPolicyDetailsBean.MemberBean> {

	public OAPolicyAvatarAdapter(Context context, ArrayList<OAPolicyDetailsBean.MemberBean> list) {
		super(context, list);
	}

	@Override
	public void onBindViewHolder(BaseAvatarHolder holder, int position) {
		// Both controls are hidden on every bind, so in this list a row offers only the avatar
		// tap.
		holder.arrow.setVisibility(View.GONE);
		holder.delete.setVisibility(View.GONE);
		final OAPolicyDetailsBean.MemberBean bean = mDatas.get(position);
		// A null or empty member name is shown as an empty string.
		holder.name.setText(TextUtils.isEmpty(bean.member)?"":bean.member);
		OAImageLoader.displayImage(bean.avatar,holder.avatar);
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent is started from mContext, with the id of the member bound to this
				// row.
				Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
				intent.putExtra(IntentConfig.MEMBER_ID, bean.id);
				mContext.startActivity(intent);
			}
		});
	}

}
