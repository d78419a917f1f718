/*
 * Binds each UserInfo in the adapter's list to a communication_stranger_item row, showing the
 * nickname and an avatar loaded through an ImageLoader built from the adapter's context.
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
import com.belvirix.zzsh.bean.UserInfo;

public class CommunicationStrangerAdpter extends BaseAbsAdapter<UserInfo> {

	private ImageLoader mImageLoader;
	
	public CommunicationStrangerAdpter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		UserInfo userInfo = getItem(position);
		Holder holder = null;
		// Each row is inflated once and its views are cached in a Holder tag, so a recycled row
		// reuses that Holder.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.communication_stranger_item, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag(); 
		}
		
		holder.nameTv.setText(userInfo.nickname);
		// Resets the avatar to the default head first, so a recycled row does not show the
		// previous user's picture before DisplayImage sets the new one.
		holder.headIv.setImageResource(R.drawable.com_default_head_ic);
		mImageLoader.DisplayImage(userInfo.avatar, holder.headIv, null, false, true);
		
		return convertView;
	}
	
	private class Holder {
		
		private TextView nameTv;
		
		private ImageView headIv;
		
	}
	
}
