/*
 * Fills a grid of a warehouse's permitted members, one avatar cell per member, using the
 * oa_item_add_avatar layout with its delete badge hidden. Cells are recycled through a ViewHolder
 * in the view tag, so every bind resets the visibility of the name, the avatar and the badge.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAWareHouseDetailInfoBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;

public class OAWareHousePermissionGridAdapter extends BaseAbsAdapter<OAWareHouseDetailInfoBean.PerMemberArrayBean> {


    public OAWareHousePermissionGridAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_add_avatar, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_delete);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The layout carries a delete badge, but this grid only displays members, so the badge is
        // hidden on each bind.
        viewHolder.icon.setVisibility(View.GONE);
        OAWareHouseDetailInfoBean.PerMemberArrayBean bean = getItem(position);
        // An empty name is made INVISIBLE rather than GONE, so the cell keeps the name's space in
        // its layout.
        if (!TextUtils.isEmpty(bean.getName())) {
            viewHolder.name.setVisibility(View.VISIBLE);
            viewHolder.name.setText(bean.getName());
        } else {
            viewHolder.name.setVisibility(View.INVISIBLE);
        }
        // Without an avatar URL the image view is removed entirely; otherwise OAImageLoader loads
        // the image into it.
        if (TextUtils.isEmpty(bean.getAvatar())) {
            viewHolder.avatar.setVisibility(View.GONE);
        } else {
            viewHolder.avatar.setVisibility(View.VISIBLE);
            OAImageLoader.displayImage(bean.getAvatar(), viewHolder.avatar);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private ImageView avatar;
        private ImageView icon;
    }
}
