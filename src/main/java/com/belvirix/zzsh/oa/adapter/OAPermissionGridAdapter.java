/*
 * Fills a grid with the users who hold a permission, each cell showing an avatar and a name. The
 * cell layout also carries a delete icon, which this adapter hides on every bind. Views are reused
 * through a holder in the tag, so the visibility of each part is set on every bind to undo the
 * state of the cell's previous item.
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
import com.belvirix.zzsh.oa.bean.OAPermissionUserListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;

public class OAPermissionGridAdapter extends BaseAbsAdapter<OAPermissionUserListBean> {

    public OAPermissionGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHolder vh;
        if (v == null) {
            v = mInflater.inflate(R.layout.oa_item_add_avatar, null);
            vh = new ViewHolder();
            vh.avatar = (ImageView) v.findViewById(R.id.item_avatar);
            vh.icon = (ImageView) v.findViewById(R.id.item_delete);
            vh.name = (TextView) v.findViewById(R.id.item_name);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }
        vh.icon.setVisibility(View.GONE);
        OAPermissionUserListBean item = getItem(i);

        // An empty name hides the text with INVISIBLE, which keeps its space in the cell, while an
        // empty avatar uses GONE and removes the image from the layout.
        if (!TextUtils.isEmpty(item.member_name)) {
            vh.name.setVisibility(View.VISIBLE);
            vh.name.setText(item.member_name);
        } else {
            vh.name.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(item.avatar)) {
            vh.avatar.setVisibility(View.GONE);
        } else {
            vh.avatar.setVisibility(View.VISIBLE);
            OAImageLoader.displayImage(item.avatar, vh.avatar);
        }
        return v;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private ImageView icon;
    }
}
