/*
 * Binds DiscoverTreasureDetailBean.RpListBean records to item_treasure_detail rows showing the
 * time, nickname, amount and a circular avatar. The four views are cached in a holder tag.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.DiscoverTreasureDetailBean;
import com.belvirix.zzsh.utils.GlideLoadUtils;

public class DiscoverTreasureRecordDetailAdapter extends BaseAbsAdapter<DiscoverTreasureDetailBean.RpListBean> {

    public DiscoverTreasureRecordDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscoverTreasureDetailBean.RpListBean mrpListBean = null;

        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_treasure_detail, null);
            holder.time = (TextView) convertView.findViewById(R.id.item_time_tv);
            holder.name = (TextView) convertView.findViewById(R.id.item_name_tv);
            holder.money = (TextView) convertView.findViewById(R.id.item_total_money);
            holder.userhead =(ImageView)convertView.findViewById(R.id.user_head_icon);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem's result is not null-checked, so every position must hold a non-null record.
        mrpListBean = getItem(position);

        // The time string is shown exactly as the bean returns it, with no formatting here.
        holder.time.setText(mrpListBean.getTime());

        holder.name.setText(mrpListBean.getNickname());

        // The amount is joined to the string 元; for example, an amount of 12.5 shows as 12.5元.
        holder.money.setText(mrpListBean.getAmount()+"元");

        // GlideLoadUtils.LoadCircleNobordImage receives com_default_head_ic along with the avatar
        // value and the target view.
        GlideLoadUtils.LoadCircleNobordImage(mContext,mrpListBean.getAvatar(),holder.userhead, R.drawable.com_default_head_ic);

        return convertView;
    }


    private class ViewHolder {

        private TextView time;

        private TextView name;

        private TextView money;

        private ImageView userhead;


    }

}
