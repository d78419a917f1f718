/*
 * Shows sign-in records: the member's name, the time formatted as HH:mm by OATimeUtils, the
 * location, and the avatar. Each row also has an optional note and an optional grid of sign-in
 * pictures. Tapping the avatar opens RongStrangerPersonDetailActivity for that record's member,
 * passing member_id under "extra:member_id". Views are recycled through a ViewHolder, so every
 * optional part is shown or hidden on each bind.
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
import com.belvirix.zzsh.activity.RongStrangerPersonDetailActivity;
import com.belvirix.zzsh.oa.bean.OASignInListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.widget.UnScrollGridView;

public class OASignInListAdapter extends BaseAbsAdapter<OASignInListBean.Datas> {

    public OASignInListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_sign_in_list, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.remark = (TextView) convertView.findViewById(R.id.item_remark);
            holder.mGridView = (UnScrollGridView) convertView.findViewById(R.id.item_grid);
            holder.address = (TextView) convertView.findViewById(R.id.item_address);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OASignInListBean.Datas datas = getItem(position);
        holder.name.setText(TextUtils.isEmpty(datas.member_name) ? "" : datas.member_name);
        // Keeps only hours and minutes of the record's time.
        holder.time.setText(OATimeUtils.getTime(datas.time, "HH:mm"));
        holder.address.setText(!TextUtils.isEmpty(datas.location) ? datas.location : "");
        OAImageLoader.displayImage(datas.avatar, holder.avatar);

        //备注
        if (!TextUtils.isEmpty(datas.note)) {
            // The note is shown or hidden in both branches so recycled rows do not keep an old
            // note.
            holder.remark.setVisibility(View.VISIBLE);
            holder.remark.setText("备注 : " + datas.note);
        } else {
            holder.remark.setVisibility(View.GONE);
        }

        //签到图片
        if (datas.pics != null && datas.pics.size() > 0) {
            holder.mGridView.setVisibility(View.VISIBLE);
            // A new OAPictureAdapter is created for each bind, so the grid shows only this
            // record's pictures. The adapter is attached before its data is set.
            OAPictureAdapter adapter = new OAPictureAdapter(mContext);
            holder.mGridView.setAdapter(adapter);
            adapter.setDataSource(datas.pics);
        } else {
            // Records with no pictures, null or empty, hide the grid entirely.
            holder.mGridView.setVisibility(View.GONE);
        }

        //头像 点击设置
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent headintent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                headintent.putExtra("extra:member_id", datas.member_id);
                mContext.startActivity(headintent);

            }
        });

        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView time;
        private TextView remark;
        private UnScrollGridView mGridView;
        private TextView address;
    }
}
