/*
 * Shows one list row per UserInfo, with the name and avatar loaded into the my_client_list_adapter
 * layout. An inflated row keeps its Holder in the view tag, so a recycled row is rebound without
 * looking its views up again. A null or empty name shows as blank.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MyClientListAdapter extends BaseAbsAdapter<UserInfo> {

    private DisplayImageOptions mDisplayImageOptions;
    private ImageLoader mImageLoader;

    public MyClientListAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // getItem already returns UserInfo through the adapter's type parameter, so this cast only
        // restates it.
        final UserInfo item = (UserInfo) getItem(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.my_client_list_adapter, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // 姓名
        holder.nameTv.setText(TextUtils.isEmpty(item.name) ? "" : item.name);

        // 头像
        holder.headIv.setImageResource(R.drawable.com_default_head_ic);
        // The default head set just above means a recycled row does not keep showing the previous
        // user's avatar while this one loads.
        mImageLoader.DisplayImage(item.avatar, holder.headIv,
                null, false, true);
        return convertView;
    }

    private class Holder {
        private ImageView headIv;
        private TextView nameTv;
        private TextView timeTv;
    }

}
