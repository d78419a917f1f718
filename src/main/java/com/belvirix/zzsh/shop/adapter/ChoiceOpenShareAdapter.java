/*
 * List adapter that shows each candidate company's logo and name for a single-choice pick, marking
 * the chosen row through its selected state.
 */
package com.belvirix.zzsh.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.bumptech.glide.Glide;

/**
 * 摄像头公开到哪个公司(单选)
 */
public class ChoiceOpenShareAdapter extends BaseAbsAdapter<MyShopsBean> {

    public ChoiceOpenShareAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choice_open_share, parent, false);
        }
        MyShopsBean item = getItem(position);
        Glide.with(mContext).load(item.logo).into((ImageView) convertView.findViewById(R.id.choice_share_logo_iv));
        ((TextView) convertView.findViewById(R.id.choice_share_name_tv)).setText(item.name);
        // Set on every bind because rows are recycled; the adapter does not enforce a single
        // choice, so whoever toggles isChecked must clear the other items and refresh.
        convertView.setSelected(item.isChecked);
        return convertView;
    }
}
