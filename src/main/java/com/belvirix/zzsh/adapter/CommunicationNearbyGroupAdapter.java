/*
 * Fills one list row per nearby organization from a NearbyCompanyBean. The base adapter supplies
 * the data, inflater and context, and getView loads the logo with Glide and sets the store name
 * and address.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.NearbyCompanyBean;
import com.bumptech.glide.Glide;

/**
 * 附近的社会组织
 */
public class CommunicationNearbyGroupAdapter extends BaseAbsAdapter<NearbyCompanyBean> {

    public CommunicationNearbyGroupAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only fresh rows are inflated, since a recycled row already holds this layout. Every
            // view is still set below, so a reused row shows none of the previous item's data.
            convertView = mInflater.inflate(R.layout.item_communication_nearby_group, parent, false);
        }
        NearbyCompanyBean item = getItem(position);
        Glide.with(mContext).load(item.logo).into((ImageView) convertView.findViewById(R.id.nearby_group_logo_iv));
        ((TextView) convertView.findViewById(R.id.nearby_group_name_tv)).setText(item.store_name);
        ((TextView) convertView.findViewById(R.id.nearby_group_address_tv)).setText(item.address);
        return convertView;
    }
}
